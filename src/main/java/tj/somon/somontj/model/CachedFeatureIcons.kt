package tj.somon.somontj.model

import tj.somon.somontj.retrofit.response.FeatureIcon

/** The attribute icons as kept in the preferences. */
data class CachedFeatureIcons(val featureIcons: List<FeatureIcon>)
