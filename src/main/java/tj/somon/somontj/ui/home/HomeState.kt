/*
 * Home screen states in two kinds. UiState, the lasting drawn state, passes isEffect false to
 * BaseState. Every Effect keeps the default true and stands for a one-off request: opening a page,
 * an advert, a filtered listing, search, login or Emongolia, or showing the language dialog.
 */
package tj.somon.somontj.ui.home

import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.newproject.presentation.NewCategoriesStartType
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.retrofit.response.Lang
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class HomeState(isEffect: Boolean = true) : BaseState(isEffect) {

    /**
     * The home screen as drawn: the feed items (rubrics, galleries, headers, adverts and loading
     * placeholders) and the texts and switches around them.
     */
    data class UiState(
        val isLoad: Boolean = false,
        val isError: Boolean = false,
        val items: List<Any> = emptyList(),
        val homeInfo: HomeInfo? = null,
        val hasNextPage: Boolean = true,
        val advertsCount: String = "",
        val searchHint: String = "",
        val isShowNewBuildingCategory: Boolean = false,
        val isEmongoliaEnabled: Boolean = false,
    ) : HomeState(false)

    /**
     * Effects take the default flag, so only UiState among these states is passed false.
     */
    sealed class Effect : HomeState() {
        data class OpenPage(
            val type: NewCategoriesStartType,
            val rubrics: List<LiteCategory>,
            val isShowNewBuildingCategory: Boolean = false,
        ) : Effect()

        data class OpenAdvert(val item: LiteAd) : Effect()

        data class OpenFilteredListing(val filter: AdFilter, val screenTitle: String? = null) : Effect()

        data class OpenSearch(val hint: String) : Effect()

        data class LanguageDialog(val languages: List<Lang>) : Effect()

        data class OpenLogin(val id: Int) : Effect()

        data class OpenEmongolia(val info: EmongoliaInfo) : Effect()
    }
}
