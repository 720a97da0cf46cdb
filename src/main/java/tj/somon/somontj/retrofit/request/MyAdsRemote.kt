package tj.somon.somontj.retrofit.request

import tj.somon.somontj.model.AdItem

/** GET items/my/: one page of the user's adverts. */
data class MyAdsRemote(
    val count: Int?,
    val next: String?,
    val previous: String?,
    val results: List<AdItem>?
)
