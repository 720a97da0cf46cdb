/*
 * Picks an author's display title: for business accounts a non-empty company or legal name,
 * otherwise the name.
 */
package tj.somon.somontj.model

fun Author.getTitle(): String = run {
    if ("business" == accountType &&
            companyName?.isNotEmpty() == true) return@run companyName
    if ("business" == accountType &&
            legalName?.isNotEmpty() == true) return@run legalName
    return@run name
}

fun Author.getAuthorTitle(): String = getTitle()
