/*
 * Hosts a two-page favorites screen whose first page lists favorite ads and whose second page
 * shows saved searches. The create factory stores a show-search flag, a search id and a search
 * model in the fragment arguments, and the delegated properties read them back. The inner pager
 * adapter builds both pages through Screens and hands those three values to the saved-search page.
 * When the view is created, the pager and tab layout are wired together, and the second page is
 * selected if the flag is set.
 */
package tj.somon.somontj.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentPagerAdapter
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentFavoritesBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.extension.BundleExtractorDelegate
import tj.somon.somontj.ui.global.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class FavoriteTabFragment : Hilt_FavoriteTabFragment() {

    /**
     * Set in onCreateView and null until then. Every access uses safe calls, so moveToFirst does
     * nothing when there is no view.
     */
    private var binding: FragmentFavoritesBinding? = null
    /**
     * Created on first use in onViewCreated and kept for the life of this fragment. It is built on
     * childFragmentManager, so the pages belong to this fragment.
     */
    private val adapter: FavoritesPagerAdapter by lazy { FavoritesPagerAdapter() }

    // Each argument falls back to its default when missing and must match the expected type
    private val savedSearch: Boolean by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_SHOW_SEARCH) ?: false
        if (value !is Boolean) {
            throw ClassCastException("Property $EXTRA_SHOW_SEARCH has different class type")
        }
        value
    }
    private val savedSearchId: Long by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_SEARCH_ID) ?: -1L
        if (value !is Long) {
            throw ClassCastException("Property $EXTRA_SEARCH_ID has different class type")
        }
        value
    }
    private val savedSearchModel: SavedSearchModel by BundleExtractorDelegate { thisRef: Fragment ->
        val value = thisRef.arguments?.get(EXTRA_SEARCH_MODEL) ?: SavedSearchModel.EMPTY
        if (value !is SavedSearchModel) {
            throw ClassCastException("Property $EXTRA_SEARCH_MODEL has different class type")
        }
        value
    }

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FragmentFavoritesBinding.inflate(inflater)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.viewPager?.adapter = adapter
        // Tab labels come from the adapter's getPageTitle.
        binding?.tablayout?.setupWithViewPager(binding?.viewPager)
        binding?.toolbar?.setTitle(R.string.favorites)
        // Runs on every view creation, so a recreated view with the flag set opens the
        // saved-search page again.
        if (savedSearch) {
            binding?.viewPager?.currentItem = 1
        }
    }

    override fun onBackPressed() {
        router.exit()
    }

    private inner class FavoritesPagerAdapter :
      FragmentPagerAdapter(childFragmentManager) {
        override fun getCount(): Int {
            // With a fixed count of 2, the pager only asks for positions 0 and 1. The else
            // branches below cover anything else.
            return 2
        }

        override fun getPageTitle(position: Int): String {
            return when (position) {
                0 ->
                    getString(R.string.favorite_ads_counter)
                1 ->
                    getString(R.string.saved_searches_counter)
                else -> ""
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> Screens.FavoriteList
                // Only the saved-search page receives the arguments. For example, create(true, 5,
                // m) passes true, 5 and m here.
                1 -> Screens.SavedSearch(savedSearch, savedSearchId, savedSearchModel)
                else -> Screens.FavoriteList
            }.createFragment(FragmentFactory())
        }
    }

    fun moveToFirst() {
        binding?.viewPager?.currentItem = 0
    }

    companion object {
        private const val EXTRA_SHOW_SEARCH = "com.syverix.uneguimn.EXTRA_SHOW_SEARCH"
        private const val EXTRA_SEARCH_ID = "com.syverix.uneguimn.EXTRA_SEARCH_ID"
        private const val EXTRA_SEARCH_MODEL = "com.syverix.uneguimn.EXTRA_SEARCH_MODEL"

        fun create(
            showSearch: Boolean,
            searchId: Long,
            model: SavedSearchModel?
        ): FavoriteTabFragment {
            val fragment = FavoriteTabFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_SHOW_SEARCH, showSearch)
            bundle.putLong(EXTRA_SEARCH_ID, searchId)
            // A null model is stored as-is and read back as EMPTY.
            bundle.putSerializable(EXTRA_SEARCH_MODEL, model)
            fragment.arguments = bundle
            return fragment
        }
    }
}
