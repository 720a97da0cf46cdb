/*
 * Server form of query suggestions, where the titles, shops and rubrics lists may each be null.
 */
package tj.somon.somontj.model.data.server.response

data class SuggestCategoryRemote(
    val titles: List<String>?,
    val shops: List<ShopRemote>?,
    val rubrics: List<SuggestedRemote>?
)
