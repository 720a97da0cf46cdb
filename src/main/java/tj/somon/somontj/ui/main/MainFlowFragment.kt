package tj.somon.somontj.ui.main

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.github.terrakok.cicerone.Router
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.R
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentMainBinding
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.message.SystemMessageNotifier
import tj.somon.somontj.ui.global.BaseFragment
import tj.somon.somontj.ui.login.LogInActivity
import javax.inject.Inject

/**
 * The main screen: a bottom bar with home, favourites, post ad, chats and menu. Each tab keeps its
 * own fragment, shown or hidden as the tab changes; post ad opens its activity (or the sign-in
 * first) and leaves the current tab selected; the menu, signed out, opens the sign-in likewise.
 */
@AndroidEntryPoint(BaseFragment::class)
class MainFlowFragment : Hilt_MainFlowFragment() {

    @Inject
    lateinit var prefManager: PrefManager

    @Inject
    lateinit var profileInteractor: ProfileInteractor

    @Inject
    lateinit var systemMessageNotifier: SystemMessageNotifier

    @Inject
    lateinit var router: Router

    private val viewModel: MainFlowViewModel by viewModels()

    private var binding: FragmentMainBinding? = null

    private var keyboardListener: MainFlowFragmentOnGlobalLayoutListener? = null

    private val savedSearch: Boolean
        get() = arguments?.getBoolean(ARG_SAVED_SEARCH) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentMainBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = binding?.bottomBar ?: return
        TAB_TITLES.indices.forEach { bar.addItem(AHBottomNavigationItem(getString(TAB_TITLES[it]), TAB_ICONS[it])) }
        bar.setOnTabSelectedListener { position, _ -> selectTab(position) }

        val tab = arguments?.getInt(ARG_TAB, -1) ?: -1
        val start = when {
            savedInstanceState != null -> viewModel.lastSelectedTab
            savedSearch -> TAB_FAVORITES
            tab in TAB_TITLES.indices && tab != TAB_NEW_AD -> tab
            else -> viewModel.lastSelectedTab
        }
        bar.setCurrentItem(start, false)
        selectTab(start)
        // A post-ad push opens the home tab and leaves its code for it: post ad opens as its tab does.
        if (savedInstanceState == null && tab == TAB_HOME && getNavigateTypeFromPush() == PUSH_POST_AD) selectTab(TAB_NEW_AD)

        keyboardListener = MainFlowFragmentOnGlobalLayoutListener {
            val root = binding?.root ?: return@MainFlowFragmentOnGlobalLayoutListener
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            // The keyboard is taken to be open when it covers more than a quarter of the screen.
            val keyboardShown = root.rootView.height - visible.height() > root.rootView.height / 4
            showBottomNavigation(!keyboardShown)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        keyboardListener = null
        binding = null
        super.onDestroyView()
    }

    fun showBottomNavigation(show: Boolean) {
        binding?.bottomBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onBackPressed() {
        val current = childFragmentManager.fragments.firstOrNull { it.isVisible }
        when {
            current is BaseFragment -> current.onBackPressed()
            current is NavHostFragment && current.navController.popBackStack() -> Unit
            viewModel.lastSelectedTab != TAB_HOME -> binding?.bottomBar?.setCurrentItem(TAB_HOME)
            else -> router.exit()
        }
    }

    /**
     * Shows the tab's fragment, creating it on first use. Returns false for post ad (and the menu signed
     * out), which only starts its activity, so the bar keeps the previous tab.
     */
    private fun selectTab(position: Int): Boolean {
        if (position == TAB_NEW_AD || position == TAB_MENU && !prefManager.isSingIn) {
            // Posting and the menu need an account: without one the tab asks for the sign-in first.
            startActivity(
                if (prefManager.isSingIn) Screens.NewAd.createIntent(requireContext())
                else LogInActivity.getStartIntent(requireContext())
            )
            binding?.bottomBar?.setCurrentItem(viewModel.lastSelectedTab, false)
            // Started on the menu (a /profile/ link): the previous tab shows behind the sign-in.
            if (childFragmentManager.fragments.isEmpty()) selectTab(viewModel.lastSelectedTab)
            return false
        }
        val tag = "tab_$position"
        val transaction = childFragmentManager.beginTransaction()
        childFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val existing = childFragmentManager.findFragmentByTag(tag)
        if (existing == null) {
            transaction.add(R.id.mainScreenContainer, createTab(position), tag)
        } else {
            transaction.show(existing)
        }
        transaction.commitNow()
        viewModel.lastSelectedTab = position
        viewModel.lastSelectedTadTag = tag
        return true
    }

    private fun createTab(position: Int): Fragment {
        val factory = childFragmentManager.fragmentFactory
        return when (position) {
            TAB_FAVORITES -> Screens.FavoriteFlow(
                savedSearch,
                arguments?.getLong(ARG_SAVED_SEARCH_ID, -1L) ?: -1L,
                arguments?.getSerializable(ARG_SAVED_SEARCH_MODEL) as? SavedSearchModel
            ).createFragment(factory)
            TAB_CHATS -> Screens.Chat.createFragment(factory)
            TAB_MENU -> NavHostFragment.create(R.xml.nav_menu)
            else -> Screens.CategoriesFlow.createFragment(factory)
        }
    }

    companion object {
        private const val ARG_SAVED_SEARCH = "saved_search"
        private const val ARG_SAVED_SEARCH_ID = "saved_search_id"
        private const val ARG_SAVED_SEARCH_MODEL = "saved_search_model"
        private const val ARG_TAB = "tab"

        const val TAB_HOME = 0
        const val TAB_FAVORITES = 1
        const val TAB_NEW_AD = 2
        const val TAB_CHATS = 3
        const val TAB_MENU = 4

        /** The code that PushProcessorImpl leaves for a post-ad push. */
        private const val PUSH_POST_AD = 888

        private val TAB_TITLES = intArrayOf(
            R.string.tab_home, R.string.favorites, R.string.postAd, R.string.tab_chats, R.string.tab_menu
        )
        private val TAB_ICONS = intArrayOf(
            R.drawable.ic_tab_home, R.drawable.ic_favorite_inactive, R.drawable.ic_tab_new_ad,
            R.drawable.ic_tab_chats, R.drawable.ic_profile
        )

        fun create(
            savedSearch: Boolean,
            savedSearchId: Long,
            savedSearchModel: SavedSearchModel?,
            tab: Int
        ): MainFlowFragment = MainFlowFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_SAVED_SEARCH, savedSearch)
                putLong(ARG_SAVED_SEARCH_ID, savedSearchId)
                putSerializable(ARG_SAVED_SEARCH_MODEL, savedSearchModel)
                putInt(ARG_TAB, tab)
            }
        }
    }
}
