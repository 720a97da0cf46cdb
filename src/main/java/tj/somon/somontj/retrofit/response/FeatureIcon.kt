package tj.somon.somontj.retrofit.response

/** The icon of an advert attribute in listings, by the attribute's icon id. */
data class FeatureIcon(val id: Int, val iconUrl: String?)
