/*
 * Shows the user's saved searches and hands every user action to a Moxy `SearchPresenter`, which
 * answers through the `SavedSearchView` callbacks below. `create` packs the launch options into
 * the fragment arguments. Delegated properties read them back lazily, and `providePresenter` uses
 * them to build the presenter. Swipe-to-refresh, adapter clicks, tab visibility and an activity
 * result all become presenter calls. The presenter then toggles the empty or list state, stops the
 * spinner or asks for delete confirmation.
 */
package tj.somon.somontj.ui.favorites.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.databinding.FragmentFavoriteSearchesBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.presentation.favorites.search.SavedSearchView
import tj.somon.somontj.presentation.favorites.search.SearchPresenter
import tj.somon.somontj.ui.favorites.FavoriteTabFragment
import tj.somon.somontj.ui.favorites.search.adapter.SavedSearchAdapter
import tj.somon.somontj.ui.favorites.search.adapter.SavedSearchListener
import tj.somon.somontj.ui.favorites.viewmodel.FavoriteViewModel
import tj.somon.somontj.ui.global.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class SavedSearchFragment : Hilt_SavedSearchFragment(), SavedSearchView {

    companion object {
        private const val EXTRA_SHOW_SEARCH = "com.syverix.uneguimn.EXTRA_SHOW_SEARCH"
        private const val EXTRA_SEARCH_ID = "com.syverix.uneguimn.EXTRA_SEARCH_ID"
        private const val EXTRA_SEARCH_MODEL = "com.syverix.uneguimn.EXTRA_SEARCH_MODEL"

        /**
         * A null `searchModel` is stored as null, so `savedSearchModel` later falls back to
         * `SavedSearchModel.EMPTY`.
         */
        fun create(
            showSearch: Boolean,
            searchId: Long,
            searchModel: SavedSearchModel?,
        ): SavedSearchFragment {
            return SavedSearchFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(EXTRA_SHOW_SEARCH, showSearch)
                    putLong(EXTRA_SEARCH_ID, searchId)
                    putSerializable(EXTRA_SEARCH_MODEL, searchModel)
                }
            }
        }
    }

    /**
     * Null until `onCreateView` inflates the layout, so every view access uses safe calls and does
     * nothing while it is null.
     */
    private var binding: FragmentFavoriteSearchesBinding? = null

    /**
     * Assigned in `onActivityCreated`. `showList` reads it without a check, so the presenter must
     * not deliver a list before then or an `UninitializedPropertyAccessException` is thrown.
     */
    private lateinit var itemsAdapter: SavedSearchAdapter

    @InjectPresenter
    lateinit var presenter: SearchPresenter

    @Inject
    lateinit var presenterFactory: SearchPresenter.Factory

    /**
     * Scoped to the host activity, so the router passed to the presenter is shared with other
     * fragments of that activity.
     */
    private val viewModel: FavoriteViewModel by activityViewModels()

    // Each argument falls back to its default when missing from the bundle
    private val savedSearch: Boolean by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(EXTRA_SHOW_SEARCH) ?: false
        // The fallback covers only a missing or null value. A value of another type, e.g. the
        // string "true", reaches this check and throws.
        if (result !is Boolean) {
            throw ClassCastException("Property $EXTRA_SHOW_SEARCH has different class type")
        }
        result
    }
    private val savedSearchId: Long by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(EXTRA_SEARCH_ID) ?: -1L
        if (result !is Long) {
            throw ClassCastException("Property $EXTRA_SEARCH_ID has different class type")
        }
        result
    }
    private val savedSearchModel: SavedSearchModel by BundleExtractorDelegate { thisRef: Fragment ->
        val result = thisRef.arguments?.get(EXTRA_SEARCH_MODEL) ?: SavedSearchModel.EMPTY
        if (result !is SavedSearchModel) {
            throw ClassCastException("Property $EXTRA_SEARCH_MODEL has different class type")
        }
        result
    }

    /**
     * Moxy calls this to create the presenter. It reads the argument-backed properties and the
     * activity view model, so it needs the fragment attached with its arguments set.
     */
    @ProvidePresenter
    fun providePresenter() =
        presenterFactory.create(viewModel.router, savedSearchModel, savedSearch)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentFavoriteSearchesBinding.inflate(inflater)
        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A pull starts `refresh()`, and the spinner keeps turning until the presenter calls
        // `hideLoading`.
        binding?.swLayout?.setOnRefreshListener { presenter.refresh() }
        // Each adapter callback only forwards the clicked model or id to the presenter, which
        // holds all the logic.
        itemsAdapter = SavedSearchAdapter(object : SavedSearchListener {

            override fun onShowAdsClicked(model: SavedSearchModel) {
                presenter.showAds(model)
            }

            override fun onUnSubscribeClicked(model: SavedSearchModel) {
                presenter.switchNotification(model)
            }

            override fun onDeleteSavedSearchClicked(id: Int) {
                presenter.onDeleteSavedSearch(id)
            }
        })
        binding?.recyclerView?.adapter = itemsAdapter
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This hint can arrive before injection has set `presenter`, so the `isInitialized` check
        // avoids an `UninitializedPropertyAccessException`.
        if (isVisibleToUser && this::presenter.isInitialized) {
            presenter.onViewVisible()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 134 is handled here. `RESULT_OK` reloads the list. Any other result,
        // cancel included, makes the parent switch to its first tab. This cast throws unless the
        // fragment sits inside a `FavoriteTabFragment`.
        if (requestCode == 134) {
            if (resultCode == Activity.RESULT_OK) {
                presenter.refresh()
            } else {
                (parentFragment as FavoriteTabFragment).moveToFirst()
            }
        }
    }

    /**
     * The empty view and the list are always toggled as a pair, so exactly one of them is visible.
     */
    override fun showEmpty() {
        binding?.llEmpty?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.GONE
    }

    override fun showList(items: List<SavedSearchModel>) {
        binding?.recyclerView?.visibility = View.VISIBLE
        binding?.llEmpty?.visibility = View.GONE
        itemsAdapter.submitList(items)
    }

    override fun hideLoading() {
        // Ends the indicator started by a swipe in `onActivityCreated`.
        binding?.swLayout?.isRefreshing = false
    }

    /**
     * Nothing is deleted until the user confirms; only the yes button passes the id to the
     * presenter.
     */
    override fun onDelete(id: Int) {
        // Uses the platform's built-in yes and cancel strings, so the buttons follow the device
        // language.
        val yes: String = getString(android.R.string.yes)
        val cancel: String = getString(android.R.string.cancel)
        AlertDialogFactory.createDialog(
            requireActivity(),
            getString(R.string.saved_searches_delete_message),
            yes,
            { _, _ -> presenter.deleteSavedSearch(id) },
            cancel,
            { dialog, _ -> dialog.dismiss() },
            {},
        )
    }
}
