/*
 * A gallery with its required URL, an optional title and the adverts it holds.
 */
package tj.somon.somontj.model.data.server.response

data class CustomGalleryRemote(
    val galleryUrl: String,
    val title: String?,
    val adverts: List<LiteAdRemote>
)
