/*
 * Models the recommendation screen as one sealed state type. UiState holds the screen data and
 * passes consumed as false to BaseState. The Effect members are one-shot navigation events that
 * take the default consumed value of true.
 */
package tj.somon.somontj.ui.recommendation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class RecommendationState(consumed: Boolean = true) : BaseState(consumed) {
  /**
   * The defaults describe the screen before any load: no ads, an empty title, page 1 and every
   * flag false.
   */
  data class UiState(
    val recommendations: ImmutableList<LiteAd> = persistentListOf(),
    val title: String = "",
    val isLoadingMore: Boolean = false,
    val isLoadingContentFail: Boolean = false,
    val isLoadingMoreFail: Boolean = false,
    val isEndReached: Boolean = false,
    val nexyPage: Int = 1,
    val isLoading: Boolean = false,
    val isEmongoliaEnabled: Boolean = false
  ) : RecommendationState(false)

  // Groups the one-shot effects; each effect is a state of its own.
  interface Effect {
    data object OpenHomeScreen : RecommendationState()
    /**
     * Carries both the author's id and name, so the target screen can get both without another
     * lookup.
     */
    data class OpenAuthorScreen(val id: Int, val name: String) : RecommendationState()
    data class OpenAd(val ad: LiteAd) : RecommendationState()
    data class OpenLogin(val id: Int) : RecommendationState()
    data class OpenEmongoliaInfo(val emongoliaInfo: EmongoliaInfo) : RecommendationState()
  }
}
