package tj.somon.somontj.model.data.server.response

/** One block of the home feed, told apart by its "type" (see HomeItemDeserializer). */
sealed class HomeItemRemote {
    data class RecommendationAdsRemote(
        val title: String,
        val count: Int,
        val nextPage: String?,
        val adverts: List<LiteAdRemote>
    ) : HomeItemRemote()

    data class RubricViewRemote(val rubrics: List<LiteCategoryRemote>) : HomeItemRemote()

    data class GalleryRemote(val title: String, val content: CustomGalleryRemote) : HomeItemRemote()
}
