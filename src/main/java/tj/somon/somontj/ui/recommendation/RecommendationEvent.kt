/*
 * Every action that the recommendation screen and this dialog send to the view model through
 * processUIEvent.
 */
package tj.somon.somontj.ui.recommendation

import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd

sealed class RecommendationEvent {
    data object LoadMore : RecommendationEvent()
    data object RefreshScreen : RecommendationEvent()
    data object OnRetryClick : RecommendationEvent()
    data object OnBackClick : RecommendationEvent()
    data object OnViewed : RecommendationEvent()
    data class OnAdvertClick(val ad: LiteAd) : RecommendationEvent()
    data class AdImageScrolled(val ad: LiteAd) : RecommendationEvent()
    data class OnAuthorClick(val id: Int, val name: String) : RecommendationEvent()
    /**
     * isUpdateRecommendation is private, so it still takes part in equals but cannot be read
     * outside this class.
     */
    data class OnFavoriteChanged(val state: Boolean, val id: Int, private val isUpdateRecommendation: Boolean) : RecommendationEvent()
    class EmongiliaClick(val info: EmongoliaInfo) : RecommendationEvent()
}
