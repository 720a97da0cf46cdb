package tj.somon.somontj.retrofit.response

/** A picture stored by POST items/pics/. */
data class UploadedImage(
    val id: Int,
    val imageId: Int = id,
    val fullImageUrl: String?,
    val previewImageUrl: String?,
    val url: String? = null,
    val isFlatplan: Boolean = false
)
