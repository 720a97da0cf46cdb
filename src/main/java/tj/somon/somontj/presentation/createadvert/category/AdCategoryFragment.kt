/*
 * Hosts the ad-creation step where a category is picked within one rubric, and is the view the
 * category presenter drives. Moxy takes the presenter from Hilt injection, and the rubric id from
 * the fragment arguments is handed to it in onCreate. Binding and adapter are set up before
 * presenter.onAttach, and presenter.onDetach runs when the view is destroyed. The presenter then
 * toggles the loader, the retry button and the category list. newInstance packs the rubric, draft,
 * ad type and mode flags into the arguments under fixed keys.
 */
package tj.somon.somontj.presentation.createadvert.category

import tj.somon.somontj.presentation.createadvert.base.BaseCategoryFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.xwray.groupie.Group
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.databinding.FragmentAdSelectCategoriesBinding
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.presentation.pay.docs.DocsVerifyListener

@AndroidEntryPoint(BaseCategoryFragment::class)
class AdCategoryFragment : AdCategoryContract.View, DocsVerifyListener, Hilt_AdCategoryFragment() {

    /**
     * Filled by Hilt field injection; its only use here is as the instance providePresenter hands
     * to Moxy.
     */
    @Inject
    lateinit var ignorePresenter: AdCategoryPresenter

    @InjectPresenter
    lateinit var presenter: AdCategoryPresenter

    /**
     * Moxy calls this to obtain the presenter it stores in the presenter field, so both fields
     * refer to the Hilt-built object.
     */
    @ProvidePresenter
    fun providePresenter(): AdCategoryPresenter {
        return ignorePresenter
    }

    private var binding: FragmentAdSelectCategoriesBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // An absent rubric key yields -1, which is passed to the presenter unchanged.
            presenter.setRubricTypeId(it.getInt("tj.somon.somontj.rubric_id", -1))
        }
        // Runs after the rubric id is set, so the presenter already carries it when passed on.
        transitArgument(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAdSelectCategoriesBinding.inflate(inflater)
        // The non-null assertion cannot fail here because binding was assigned on the previous
        // line.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.retryBlock?.retry?.setSingleOnClickListener { onRetryClick() }
        binding?.adCategories?.adapter = groupAdapter
        // The retry listener and adapter are in place before the presenter attaches, so anything
        // it pushes at once has a list to land in.
        presenter.onAttach()
    }

    override fun onDestroyView() {
        // Binding is cleared first; every later view access goes through ?. and does nothing once
        // the view is gone.
        binding = null
        presenter.onDetach()
        super.onDestroyView()
    }

    override fun setupCategoryListView(categoriesModels: List<Group>) {
        // A successful load hides any retry button left from an earlier failure.
        binding?.retryBlock?.retry?.isVisible = false
        super.setupCategoryListView(categoriesModels)
    }

    override fun showRetryBlock() {
        binding?.retryBlock?.retry?.isVisible = true
    }

    private fun onRetryClick() {
        // Hidden before the presenter retries, so only a new failure, through showRetryBlock,
        // brings it back.
        binding?.retryBlock?.retry?.isVisible = false
        presenter.onRetryClick()
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        binding?.loading?.loader?.isVisible = showProgress
    }

    companion object {
        fun newInstance(
            rubricTypeId: Int,
            draftItemId: Int,
            type: AdType?,
            isEditMode: Boolean,
            isFromAllCategories: Boolean
        ): AdCategoryFragment = AdCategoryFragment().apply {
            // Example: newInstance(5, -1, null, false, true) stores rubric_id 5, is_edit_mode
            // false and is_from_all_categories true, with no draft_item_id or ad_type key.
            val args = Bundle()
            args.putInt("tj.somon.somontj.rubric_id", rubricTypeId)
            // -1 means there is no draft item
            if (draftItemId != -1) {
                args.putInt("tj.somon.somontj.draft_item_id", draftItemId)
            }
            if (type != null) {
                args.putSerializable("tj.somon.somontj.ad_type", type)
            }
            args.putBoolean("tj.somon.somontj.is_edit_mode", isEditMode)
            args.putBoolean("tj.somon.somontj.is_from_all_categories", isFromAllCategories)
            arguments = args
        }
    }
}
