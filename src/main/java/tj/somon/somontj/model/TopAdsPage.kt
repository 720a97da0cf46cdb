package tj.somon.somontj.model

/** A page of top or premium adverts. */
data class TopAdsPage(val count: Int = 0, val next: String? = null, val results: List<LiteAd> = emptyList())
