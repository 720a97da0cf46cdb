/*
 * Screen states for the category list: UiState holds the rendered groups with the skeleton hidden,
 * and OpenListing asks the screen to open a listing.
 */
package tj.somon.somontj.newproject.presentation.allcategories

import com.xwray.groupie.Group
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.settings.vw.BaseState

sealed class AllCategoriesState(showSkeleton: Boolean = true) : BaseState(showSkeleton) {

    data class UiState(
        val content: List<Group> = listOf()
    ) : AllCategoriesState(
        showSkeleton = false
    )

    object Effect {
        /**
         * Keeps the parent's default showSkeleton of true.
         */
        data class OpenListing(
            val filter: AdFilter,
            val isNewBuildings: Boolean = false
        ) : AllCategoriesState()
    }
}
