package tj.somon.somontj.ui.recommendation.util

private val PAGE_PARAMETER = Regex("[?&]page=(\\d+)")

/**
 * The page number of a "next page" value: the number itself or the page parameter of a next-page
 * link; -1 when there is none.
 */
fun nextPageFromString(next: String): Int =
    next.trim().toIntOrNull() ?: PAGE_PARAMETER.find(next)?.groupValues?.get(1)?.toIntOrNull() ?: -1
