/*
 * Holds a titled page of recommended adverts plus a nullable next-page value.
 */
package tj.somon.somontj.model.recommendation

import tj.somon.somontj.model.LiteAd

data class UserRecommendations(
    var nextPage: String?,
    var title: String,
    var adverts: List<LiteAd>
)
