/*
 * The view model is built by an assisted factory from the Args parcel in the arguments. Its states
 * either refill the list adapter or, as effects, push a listing screen onto the parent flow's
 * router. Navigation needs the fragment to sit inside NewCategoriesFlowFragment; otherwise taps
 * and back do nothing.
 */
package tj.somon.somontj.newproject.presentation.allcategories

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAttributeSingleChooseBinding
import tj.somon.somontj.newproject.presentation.NewCategoriesFlowFragment
import tj.somon.somontj.ui.settings.presentation.BaseFragment

/**
 * All categories as a list under a toolbar; a tap opens the category's listing (the new-buildings
 * entry opens the new-buildings listing) inside the enclosing flow.
 */
@AndroidEntryPoint(BaseFragment::class)
class AllCategoriesFragment :
    Hilt_AllCategoriesFragment<FragmentAttributeSingleChooseBinding, AllCategoriesState, AllCategoriesViewModel>(
        FragmentAttributeSingleChooseBinding::inflate
    ) {

    @Inject
    lateinit var factory: AllCategoriesViewModel.Factory

    private val adapter = GroupieAdapter()

    override val isShowBottomNavigation: Boolean = true

    /**
     * The view model is created lazily on first access, so the arguments must already be set
     * through newInstance, and a missing Args parcel throws.
     */
    override val viewModel: AllCategoriesViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                factory.create(requireArguments().getParcelable<Args>(ARG_ARGS)!!) as T
        }
    }

    override fun initViews(binding: FragmentAttributeSingleChooseBinding) {
        binding.toolbar.setTitle(R.string.all_categories)
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        // Back exits on the flow's own stack rather than on the app router.
        binding.toolbar.setNavigationOnClickListener { flowRouter()?.exit() }
        binding.rvItems.adapter = adapter
    }

    override fun handleState(state: AllCategoriesState) {
        // UiState replaces the adapter's items, and Groupie diffs them against the current rows.
        when (state) {
            is AllCategoriesState.UiState -> adapter.update(state.content)
            is AllCategoriesState.Effect.OpenListing -> flowRouter()?.navigateTo(
                if (state.isNewBuildings) Screens.NewBuildingList() else Screens.FilteredListing(state.filter)
            )
        }
    }

    /**
     * Null when the parent is not the flow fragment, which makes every navigation call here a
     * no-op.
     */
    private fun flowRouter() = (parentFragment as? NewCategoriesFlowFragment)?.flowRouter

    companion object {
        private const val ARG_ARGS = "all_categories_args"

        fun newInstance(args: Args) = AllCategoriesFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_ARGS, args) }
        }
    }
}
