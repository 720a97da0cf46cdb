/*
 * Shows the suggested categories passed in the fragment arguments and moves the flow on with the
 * Cicerone router. newInstance packs the draft id, the type and the suggestion list. onCreate
 * hands them to the presenter, and onViewCreated wires the adapter and the other-categories link
 * before calling onAttach. The presenter's answers come back through the View methods, which map
 * each one to a screen.
 */
package tj.somon.somontj.presentation.createadvert.suggest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdSuggestBinding
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.advert.SuggestedAdItem
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment

/**
 * Shows the categories suggested for the draft, with a way out to the full category list.
 */
@AndroidEntryPoint(BaseAdFragment::class)
class AdSuggestFragment : Hilt_AdSuggestFragment(), AdSuggestContract.View {

    /**
     * The router handles every forward move from this screen.
     */
    @Inject
    lateinit var router: Router

    /** Handed to Moxy through providePresenter only; use `presenter`. */
    @Inject
    lateinit var ignoredPresenter: AdSuggestPresenter

    @InjectPresenter
    lateinit var presenter: AdSuggestPresenter

    @ProvidePresenter
    fun providePresenter(): AdSuggestPresenter = ignoredPresenter

    private var binding: FragmentAdSuggestBinding? = null
    /**
     * Created once per fragment and kept across views; onViewCreated attaches it to each new list.
     */
    private val adapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments reach the presenter here, before onAttach runs in onViewCreated.
        transitArgumentToPresenter(presenter)
        // The cast only checks for a List and does not check its elements. A missing value, or one
        // that is not a List, skips setSuggestedList.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        (arguments?.getSerializable(ARG_SUGGESTED) as? List<Suggested>)?.let { presenter.setSuggestedList(it) }
    }

    override fun getLayoutRes() = R.layout.fragment_ad_suggest

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAdSuggestBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvSuggests?.adapter = adapter
        // Only SuggestedAdItem rows react to clicks; other item types are ignored.
        adapter.setOnItemClickListener { item, _ ->
            if (item is SuggestedAdItem) presenter.onSuggestClicked(item.suggested)
        }
        binding?.tvOtherCategories?.setOnClickListener { presenter.onOtherCategoryClicked() }
        presenter.onAttach()
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is cleared.
        presenter.onDetach()
        binding = null
        super.onDestroyView()
    }

    override fun onNextActionClick() {
        presenter.onNextActionClicked()
    }

    override fun retrievedSuggestedCategories(suggestedCategories: List<SuggestedAdItem>) {
        // GroupieAdapter.update diffs against the current items instead of replacing the whole
        // list.
        adapter.update(suggestedCategories)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        progressLoader?.isVisible = showProgress
    }

    override fun openCategoryScreen(categoryId: Int, adItemId: Int, type: AdType) {
        router.navigateTo(Screens.AdCategoryScreen(categoryId, adItemId, type))
    }

    override fun openSubCategoryScreen(rubricId: Int, adItemId: Int, type: AdType) {
        router.navigateTo(Screens.AdSubCategoryScreen(rubricId, adItemId, type))
    }

    /** The server's answer is not inspected here; the flow moves on. */
    override fun checkErrors(errorJson: JSONObject) {
        presenter.goToNextScreen(toolbarTitle)
    }

    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        // Jobs and auto go to the price, things to the pair step, the others to the final step.
        val screen = when (type.slug) {
            Slug.JOBS, Slug.AUTO -> Screens.AdPriceScreen(draftItemId, type)
            Slug.THINGS -> Screens.AdPairStepScreen(draftItemId, type)
            else -> Screens.AdFinalStepScreen(draftItemId, type)
        }
        router.navigateTo(screen)
    }

    companion object {
        /**
         * onCreate reads the suggestion list back from this key.
         */
        private const val ARG_SUGGESTED = "tj.somon.somontj.suggested_list_ids"

        /** A null list (Screens.AdSuggestScreen without suggestions) shows an empty list. */
        fun newInstance(draftItemId: Int, type: AdType?, suggested: List<Suggested>?): Fragment =
            AdSuggestFragment().apply {
                arguments = Bundle().apply {
                    putInt("tj.somon.somontj.draft_item_id", draftItemId)
                    // A null type is still written and reads back as null.
                    putSerializable("tj.somon.somontj.ad_type", type)
                    // Wrapped in an ArrayList because putSerializable needs a Serializable value.
                    // A null list is stored as an empty one.
                    putSerializable(ARG_SUGGESTED, ArrayList(suggested.orEmpty()))
                }
            }
    }
}
