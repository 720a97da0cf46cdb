package tj.somon.somontj.model.personal

import tj.somon.somontj.model.AdItem

/** One page of the user's own adverts. */
data class MyAds(
    val count: Int,
    val nextValue: String,
    val previous: String,
    val adverts: List<AdItem>
) {
    val results: List<AdItem> get() = adverts
    val hasNext: Boolean get() = nextValue.isNotEmpty()
}
