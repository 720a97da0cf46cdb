/*
 * Shows the child categories of one category while an ad is being posted. newInstance packs the
 * category id and the draft arguments into a Bundle. onCreate gives the id to the presenter and
 * then calls transitArgument(presenter). onViewCreated sets the inherited groupAdapter on the list
 * before asking the presenter to load. The view binding exists only between onCreateView and
 * onDestroyView, and the presenter is detached in onDestroyView.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.databinding.FragmentAdSelectCategoriesBinding
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.presentation.createadvert.base.BaseCategoryFragment

/**
 * The child categories of one category while an ad is being posted.
 */
@AndroidEntryPoint(BaseCategoryFragment::class)
class AdSubCategoryFragment : Hilt_AdSubCategoryFragment(), AdSubCategoryContract.View {

    /** Handed to Moxy through providePresenter only; use `presenter`. */
    @Inject
    lateinit var ignorePresenter: AdSubCategoryPresenter

    @InjectPresenter
    lateinit var presenter: AdSubCategoryPresenter

    @ProvidePresenter
    fun providePresenter(): AdSubCategoryPresenter = ignorePresenter

    /**
     * Non-null only between onCreateView and onDestroyView; every later use goes through ?., so
     * calls made after the view is gone do nothing.
     */
    private var binding: FragmentAdSelectCategoriesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt gives 0 for a missing key, and 0 is also the presenter's starting id.
        // Without arguments the id stays 0.
        arguments?.let { presenter.setCategoryId(it.getInt(ARG_CATEGORY_ID)) }
        transitArgument(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdSelectCategoriesBinding.inflate(inflater, container, false)
        // The !! cannot fail here, because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.adCategories?.adapter = groupAdapter
        // After the adapter is set, so the list has somewhere to go.
        presenter.onAttach()
    }

    override fun onDestroyView() {
        // Cleared before the presenter is detached. Any view-state call that arrives afterwards
        // finds a null binding and is ignored.
        binding = null
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun showLoadingProgress(isLoading: Boolean) {
        // A null binding or loader makes this a no-op.
        binding?.loading?.loader?.isVisible = isLoading
    }

    companion object {
        /**
         * newInstance writes the category id under this key and onCreate reads it back.
         */
        private const val ARG_CATEGORY_ID = "tj.somon.somontj.category_id"

        fun newInstance(
            categoryId: Int,
            draftItemId: Int,
            type: AdType?,
            isEditMode: Boolean,
            isFromAllCategories: Boolean
        ) = AdSubCategoryFragment().apply {
            // The draft id and ad type go under the same literal keys that
            // AdSuggestFragment.newInstance uses for them.
            arguments = Bundle().apply {
                putInt(ARG_CATEGORY_ID, categoryId)
                // -1 means there is no draft; a null type is left out.
                if (draftItemId != -1) putInt("tj.somon.somontj.draft_item_id", draftItemId)
                if (type != null) putSerializable("tj.somon.somontj.ad_type", type)
                putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
                putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories)
            }
        }
    }
}
