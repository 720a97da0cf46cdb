/*
 * Drives the category screen. The first state is built from the rubrics in args, and the
 * repository is queried only when that list is empty, with ten shimmer placeholders shown first.
 * Each change replaces uiState with a copy and sends it to the UI. Tapping a tile emits an
 * OpenListing effect. A failure shows a full-screen error whose reload action clears the content
 * and loads again.
 */
package tj.somon.somontj.newproject.presentation.allcategories

import androidx.lifecycle.viewModelScope
import com.syverix.coreui.items.CommonFullScreenErrorItem
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import tj.somon.somontj.launchSafe
import tj.somon.somontj.model.repository.categories.CategoryRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.ResourceManager
import tj.somon.somontj.presentation.categoies.ALL_NEW_BUILDING_CATEGORY
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.presentation.common.BaseViewModelFactory
import tj.somon.somontj.ui.filter.AdFilter
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class AllCategoriesViewModel @AssistedInject constructor(
    private val categoryRepository: CategoryRepository,
    private val resourceManager: ResourceManager,
    private var prefManager: PrefManager,
    @Assisted private val args: Args
) : BaseViewModel<AllCategoriesEvent, AllCategoriesState>() {
    /**
     * This is the only holder of screen state and is what getDefaultScreenState returns. It is
     * declared before init, so it is built before loadCategories reads it.
     */
    private var uiState: AllCategoriesState.UiState = AllCategoriesState.UiState(
        // The home's rubric tiles also hold its own entries (all categories -1, new buildings -111), which are no rubrics;
        // the new-buildings entry is put first below.
        content = args.rubrics.filter { it.id > 0 }.toViews().addNewBuildingCategory()
    )
    override fun getDefaultScreenState(): AllCategoriesState = uiState

    init {
        loadCategories()
    }

    private fun loadCategories() {
        viewModelScope.launchSafe(
            onError = { loadingError() }
        ) {
            // Categories already shown (e.g. passed in args) are not reloaded
            if (uiState.content.isNotEmpty()) return@launchSafe
            loading()
            val categories = categoryRepository.allCategories()
            loadingSuccess(categories)
        }
    }

    /**
     * Prepends the new-buildings tile when args ask for it. For example, three categories become
     * four groups with that tile at index 0. It applies to both the initial and the loaded
     * content.
     */
    private fun List<AllCategoriesItem>.addNewBuildingCategory(): List<Group> {
        var content: List<Group> = this
        if (args.isShowNewBuildingCategory) {
            content = content.toMutableList().apply {
                add(0, ALL_NEW_BUILDING_CATEGORY(resourceManager.resources()).toView())
            }
        }
        return content
    }

    private fun loading() {
        uiState = uiState.copy(
            content = List(10) { AllCategoriesShimmerItem() }
        )
        sendStateToUi(uiState)
    }

    /**
     * A null result counts as an empty list, so only the new-buildings tile appears if it is
     * enabled.
     */
    private fun loadingSuccess(categories: List<LiteCategory>?) {
        uiState = uiState.copy(
            content = (categories?.toViews() ?: emptyList()).addNewBuildingCategory()
        )
        sendStateToUi(uiState)
    }

    private fun loadingError() {
        // The reload action empties the content first because loadCategories returns early while
        // any content, including this error item, is present.
        uiState = uiState.copy(
            content = listOf(
                CommonFullScreenErrorItem(
                    titleRes = R.string.common_error_title,
                    description = resourceManager.getString(R.string.common_error_description),
                    onReloadAction = {
                        uiState = uiState.copy(content = emptyList())
                        loadCategories()
                    }
                )
            )
        )
        sendStateToUi(uiState)
    }

    /**
     * A missing name or image URL becomes an empty string. The filter is built only on tap, so it
     * reads the preferences current at that moment.
     */
    private fun LiteCategory.toView() = AllCategoriesItem(
        id = id,
        name = name ?: "",
        imageUrl = imageUrl ?: "",
        imageRes = imageRes,
    ) {
        sendStateToUi(
            // -111 is the new-buildings entry (ALL_NEW_BUILDING_CATEGORY), which opens the projects' list.
            AllCategoriesState.Effect.OpenListing(this@AllCategoriesViewModel.filter(it), isNewBuildings = it == -111)
        )
    }

    private fun List<LiteCategory>.toViews() = map { it.toView() }

    /**
     * Joins the saved cities, location filters, area and map polygon with the given category into
     * one AdFilter.
     */
    private fun filter(category: Int): AdFilter {
        return AdFilter.Builder()
            .withCities(prefManager.cities())
            .withLocationFilter(prefManager.getLocationFilters())
            .withLocation(prefManager.locationArea)
            .withMapPolygon(prefManager.mapPolygon)
            .withCategory(category)
            .build()
    }

    @AssistedFactory
    interface Factory : BaseViewModelFactory<Args, AllCategoriesViewModel>

}
