/*
 * Each function in this reducer turns a RecommendationState.UiState into a new copy for one phase
 * of loading recommendations, without changing the receiver. Every function writes all four
 * loading and failure flags together, so after any call at most one of them is true and idle
 * states have none set. The idle variants also write the ad list, while isEndReached, nexyPage and
 * isEmongoliaEnabled are never touched here and must be set elsewhere.
 */
package tj.somon.somontj.ui.recommendation

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import tj.somon.somontj.model.LiteAd

object RecommendationReducer {

    /**
     * Replaces the list and title outright, which suits a first load or refresh; any ads already
     * shown are dropped.
     */
    fun RecommendationState.UiState.idle(
        title: String,
        recommendations: ImmutableList<LiteAd>
    ): RecommendationState.UiState {
        return copy(
            isLoading = false,
            isLoadingMore = false,
            isLoadingContentFail = false,
            isLoadingMoreFail = false,
            title = title,
            recommendations = recommendations,
        )
    }

    fun RecommendationState.UiState.idleMore(
        recommendations: List<LiteAd>
    ): RecommendationState.UiState {
        // Appends the new page after the existing ads, keeping order and any duplicates: 20 shown
        // plus 10 loaded gives 30, and the title stays as it was.
        val list = this.recommendations.toMutableList()
        list += recommendations
        return copy(
            isLoading = false,
            isLoadingMore = false,
            isLoadingContentFail = false,
            isLoadingMoreFail = false,
            recommendations = list.toPersistentList(),
        )
    }

    /**
     * Only the flags change, so any ads and title already present stay visible while content
     * reloads.
     */
    fun RecommendationState.UiState.loadingContent(): RecommendationState.UiState {
        return copy(
            isLoading = true,
            isLoadingMore = false,
            isLoadingContentFail = false,
            isLoadingMoreFail = false,
        )
    }

    fun RecommendationState.UiState.loadingMore(): RecommendationState.UiState {
        return copy(
            isLoading = false,
            isLoadingMore = true,
            isLoadingContentFail = false,
            isLoadingMoreFail = false,
        )
    }

    fun RecommendationState.UiState.loadingContentFail(): RecommendationState.UiState {
        return copy(
            isLoading = false,
            isLoadingMore = false,
            isLoadingContentFail = true,
            isLoadingMoreFail = false,
        )
    }

    fun RecommendationState.UiState.loadingMoreFail(): RecommendationState.UiState {
        return copy(
            isLoading = false,
            isLoadingMore = false,
            isLoadingContentFail = false,
            isLoadingMoreFail = true,
        )
    }

}
