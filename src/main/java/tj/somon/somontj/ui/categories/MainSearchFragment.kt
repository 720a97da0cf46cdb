/*
 * Runs a search screen in which a text box drives a list of suggested categories, saved searches
 * and titles, and every pick ends as an AdFilter handed to the parent fragment. newInstance packs
 * the hint, the optional input and the optional filter into the arguments. onCreate turns these
 * into the base filter, falling back to preference-based defaults. onViewCreated wires the adapter
 * callbacks, the text listener and the LiveData observers, so typing asks MainSearchViewModel for
 * suggestions and its items flow back into the adapter. Saved-search clicks go through the view
 * model and return as a filter on searchesLiveData.
 */
package tj.somon.somontj.ui.categories

import tj.somon.somontj.ui.global.BaseFragment
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.syverix.presentation.locationfilter.LocationFilterTable
import com.syverix.uneguimn.R
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.FragmentMainSearchBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor
import tj.somon.somontj.extension.applyHintWithIcon
import tj.somon.somontj.extension.focusAndShowKeyboard
import tj.somon.somontj.extension.orDefault
import tj.somon.somontj.model.Suggested
import tj.somon.somontj.model.interactor.addAfterChangeTextListener
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.categories.adapter.MainSearchAdapter
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.categories.viewmodel.MainSearchViewModel
import tj.somon.somontj.ui.filter.AdFilter

/**
 * Hilt injects the fields below in onAttach, so prefManager is already set when onCreate builds
 * the default filter.
 */
@AndroidEntryPoint(BaseFragment::class)
class MainSearchFragment : Hilt_MainSearchFragment() {

    @Inject
    lateinit var factory: Lazy<ViewModelProvider.Factory>

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var savedSearchInteractor: SavedSearchInteractor

    @Inject
    lateinit var eventTracker: EventTracker

    private val viewModel: MainSearchViewModel by viewModels { factory.get() }
    /**
     * Scoped to the activity, so exit() here acts on the router shared with the host screens.
     */
    private val categoryViewModel: CategoriesViewModel by activityViewModels()

    private lateinit var binding: FragmentMainSearchBinding
    private lateinit var adapter: MainSearchAdapter

    /**
     * Null only until onCreate. After that it is the base that title clicks and keyboard searches
     * copy.
     */
    private var filter: AdFilter? = null

    companion object {
        private const val ARG_HINT = ".arg_hint"
        private const val ARG_INPUT = ".arg_input"
        fun newInstance(hint: String, input: String?, filter: AdFilter?): MainSearchFragment {
            val fragment = MainSearchFragment()
            val args = Bundle().also {
                it.putString(ARG_HINT, hint)
                // When input is null the key is never written, so the later getString returns null
                // and orEmpty leaves the box empty.
                if (input != null) {
                    it.putString(ARG_INPUT, input)
                }
                // Stored under the class name, which is the same key onCreate reads back.
                filter?.let { filter ->
                    it.putParcelable(AdFilter::class.java.name, filter)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and above use the typed overload, older versions the untyped one. A missing
        // filter on either path falls back to getDefaultFilter.
        filter = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(AdFilter::class.java.name, AdFilter::class.java)
        } else {
            arguments?.getParcelable<AdFilter>(AdFilter::class.java.name)
        }) ?: getDefaultFilter()
    }

    private fun getDefaultFilter(): AdFilter {
        return AdFilter.Builder()
            .withCities(prefManager.cities())
            .withLocation(prefManager.locationArea)
            .withMapPolygon(prefManager.mapPolygon)
            .withOrder("relevant")
            .build()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainSearchBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = MainSearchAdapter(
            onSuggestedClick = { name: String, suggested ->
                openListing(suggested, name)
            },
            onSearchesClick = { search ->
                viewModel.onSearchClick(search)
            },
            onTitlesClick = { searchString ->
                val newFilter = AdFilter.Builder()
                    .withFilter(filter)
                    .withSearchString(searchString)
                    .withLocationFilter(prefManager.getLocationFilters())
                    .withLocation(prefManager.locationArea)
                    .withMapPolygon(prefManager.mapPolygon)
                    .build()

                openFilteredListing(newFilter)
            },
        )

        binding.searchEditText.apply {
            applyHintWithIcon(R.drawable.ic_search_24dp, arguments?.getString(ARG_HINT).orEmpty())
            // Any editor action submits the current text, but only IME_ACTION_SEARCH is logged.
            // Returning true marks the action as consumed.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    eventTracker.logEvent(Event.MainScreenSearchUse, AnalyticsType.DEFAULT)
                }
                val newFilter = AdFilter.Builder()
                    .withFilter(filter)
                    .withLocationFilter(prefManager.getLocationFilters())
                    .withLocation(prefManager.locationArea)
                    .withMapPolygon(prefManager.mapPolygon)
                    .withSearchString(binding.searchEditText.text.toString())
                    .withOrder("relevant")
                    .build()
                setResult(newFilter)
                true
            }
            // Every change, including an empty string, queries suggestions. The clear button is
            // shown only while there is text.
            addAfterChangeTextListener { string ->
                viewModel.querySuggested(string)

                val isTextNotEmpty = string.isNotEmpty()
                binding.cancelSearch.isVisible = isTextNotEmpty
            }
            // Set after the listener is attached, so a preset input at once triggers a suggestion
            // query and shows the clear button.
            setText(arguments?.getString(ARG_INPUT).orEmpty())
        }

        binding.cancelSearch.setSingleOnClickListener {
            // Clearing goes through the text listener, which hides this button and re-queries with
            // an empty string.
            binding.searchEditText.setText(null)
        }

        binding.toolbar.setNavigationOnClickListener {
            categoryViewModel.router.exit()
        }

        binding.rvItems.adapter = adapter

        // Bound to viewLifecycleOwner, so the observers stop when the view is destroyed, even if
        // the fragment instance lives on.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
        viewModel.loadingState.observe(viewLifecycleOwner) { loading ->
            binding.progress.loader.isVisible = loading.orDefault()
        }
        // A null emission is ignored. Any non-null filter goes straight to the parent.
        viewModel.searchesLiveData.observe(viewLifecycleOwner) { filter ->
            filter?.let { openFilteredListing(it) }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the keyboard comes back after returning from another screen.
        binding.searchEditText.focusAndShowKeyboard()
    }

    override fun onDestroyView() {
        // The keyboard is hidden while the view still exists.
        hideKeyboard()
        super.onDestroyView()
    }

    private fun openListing(category: Suggested, text: String) {
        // A suggestion click starts a fresh filter rather than copying the base one. The category
        // comes from the suggestion and the typed text becomes the search string. The last
        // location filter call uses the base filter's locationFilter, or an empty
        // LocationFilterTable when the base has none.
        val newFilter = AdFilter.Builder()
            .withCategory(category.id)
            .withSearchString(text)
            .withCities(prefManager.cities())
            .withLocationFilter(prefManager.getLocationFilters())
            .withLocation(prefManager.locationArea)
            .withMapPolygon(prefManager.mapPolygon)
            .withOrder("relevant")
            .withLocationFilter((filter?.locationFilter ?: LocationFilterTable()))
            .build()
        setResult(newFilter)
    }

    private fun openFilteredListing(newFilter: AdFilter) {
        setResult(newFilter)
    }

    override fun onBackPressed() {
        categoryViewModel.router.exit()
    }

    /**
     * If the parent does not implement OnSearchResultListener, the safe cast yields null and the
     * result is dropped without error.
     */
    private fun setResult(filter: AdFilter) {
        (parentFragment as? OnSearchResultListener)?.handleSearchResult(filter)
    }
}
