/*
 * Hosts the home screen as a Compose view and turns the view model's output into navigation. Taps
 * in HomeScreen go through the callback object to HomeViewModel. The UiState part of its state
 * stream feeds the UI. Effects from provideEffect reach handleState, which opens screens, dialogs
 * and activities. Results from the ad detail and login activities, and local
 * "favorite_changed_action" broadcasts, all send an UpdateScreen event back to the view model, so
 * the list reloads after a change made elsewhere.
 */
package tj.somon.somontj.ui.home

import tj.somon.somontj.ui.global.BaseFragment
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.syverix.presentation.emongolia.EmongoliaInfoSheetFragment
import com.syverix.theme.SyverixAppTheme
import com.syverix.usecase.DataRequest
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterIsInstance
import tj.somon.somontj.Screens
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User
import tj.somon.somontj.model.interactor.toAdItemAndSave
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.ui.categories.viewmodel.CategoriesViewModel
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.home.compose.HomeScreen
import tj.somon.somontj.ui.home.compose.HomeScreenCallback
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.ui.settings.presentation.selectlanguage.SelectLanguageDialog

/**
 * Hilt builds the Hilt_HomeComposeFragment base on top of BaseFragment, so this class gets
 * injection and BaseFragment's behaviour together.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeComposeFragment : Hilt_HomeComposeFragment() {

    /**
     * Shared with the host activity; its router does every screen change here, so navigation
     * happens at activity level rather than inside this fragment.
     */
    private val activityViewModel by activityViewModels<CategoriesViewModel>()
    val viewModel: HomeViewModel by viewModels()

    /**
     * Runs whatever result the ad detail screen returns and reloads with DataRequest.MEMORY, so a
     * favorite toggled there shows up here.
     */
    private val adDetailLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        viewModel.processUIEvent(HomeEvent.UpdateScreen(DataRequest.MEMORY))
    }

    /**
     * The result may hold "EXTRA_AD_ITEM_IDS"; with no data or no extra, adId falls back to -1.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val adId = result.data?.getIntExtra("EXTRA_AD_ITEM_IDS", -1) ?: -1
        // Example: RESULT_OK with id 42 calls handleFavoriteClick(true, 42); RESULT_OK without an
        // id does a default reload; a cancelled login only reloads with DataRequest.MEMORY.
        if (result.resultCode == Activity.RESULT_OK) {
            // After a successful login, finish the pending favorite action if there is one
            if (adId != -1) {
                viewModel.handleFavoriteClick(true, adId)
            } else {
                viewModel.processUIEvent(HomeEvent.UpdateScreen())
            }
        } else {
            viewModel.processUIEvent(HomeEvent.UpdateScreen(DataRequest.MEMORY))
        }
    }

    /**
     * Listens for "favorite_changed_action", registered in onCreate and unregistered in onDestroy.
     */
    private val favoriteChangedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.processUIEvent(HomeEvent.UpdateScreen(DataRequest.MEMORY))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val effectFlow = viewModel.provideEffect()
        val lifecycleState = Lifecycle.State.STARTED

        // Effects are collected against the view's lifecycle at STARTED, not the fragment's own
        // lifecycle, so handleState runs only while a view exists.
        effectFlow.repeatableCollect(viewLifecycleOwner, lifecycleState) { state ->
            handleState(state)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only on a fresh start, not on restore: on a restore, the ViewModels kept in this
        // fragment's store survive.
        if (savedInstanceState == null) {
            viewModelStore.clear()
        }
        // A language dialog restored with the screen gets its callback again here.
        (parentFragmentManager.findFragmentByTag("language") as? SelectLanguageDialog)?.onSelectLanguage =
            { _, loadTree -> viewModel.processUIEvent(HomeEvent.LoadTreeV2(loadTree)) }

        val newCatId = getCategoryIdFromPush()
        val deepLinkCatId = getCategoryIdFromDeeplink()

        // A push category id wins over a deep link one. Example: push 5 and link 7 gives 5; push
        // -1 and link 7 gives 7; both -1 opens nothing.
        val catId = if (newCatId != -1) {
            newCatId
        } else if (deepLinkCatId != -1) {
            deepLinkCatId
        } else -1

        if (catId != -1) {
            // Acts as if the user had tapped that rubric, so the view model decides where to go.
            viewModel.handleRubricClick(LiteCategory(catId, null, null, null, -1))
        }

        if (isNewBuildingPush()) {
            activityViewModel.router.navigateTo(Screens.NewBuildingList())
        }

        if (isNewBuildingDeeplink()) {
            // The args are stored on the shared view model and also passed to the screen;
            // getNewBuildingArgs is called once for each.
            activityViewModel.setArgs(getNewBuildingArgs())
            activityViewModel.router.navigateTo(Screens.NewBuildingList(getNewBuildingArgs()))
        }

        // Registered in onCreate and removed in onDestroy, so the pair covers one fragment
        // instance; moving just one of them would leak the receiver or register it twice.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(favoriteChangedReceiver, IntentFilter("favorite_changed_action"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SyverixAppTheme {
                    // Only UiState values reach the UI; effect states in the same stream are
                    // dropped here. An empty UiState is shown until the first one arrives.
                    val uiState by viewModel.provideState()
                        .filterIsInstance<HomeState.UiState>()
                        .collectAsStateWithLifecycle(
                            initialValue = HomeState.UiState()
                        )
                    HomeScreen(
                        state = uiState,
                        callback = object : HomeScreenCallback {
                            override fun onSearchClick() {
                                viewModel.processUIEvent(HomeEvent.OpenSearch)
                            }

                            override fun onRubricClick(liteCategory: LiteCategory) {
                                viewModel.handleRubricClick(liteCategory)
                            }

                            override fun onAdvertClick(liteAd: LiteAd) {
                                viewModel.handleItemClick(liteAd)
                            }

                            override fun onGalleryClick(customGallery: CustomGallery) {
                                viewModel.handleGallery(
                                    customGallery.title,
                                    customGallery.galleryUrl
                                )
                            }

                            override fun onFavoriteChanged(
                                liteAd: LiteAd,
                                isFavorite: Boolean
                            ) {
                                viewModel.handleFavoriteClick(isFavorite, liteAd.id)
                            }

                            override fun onAuthorClick(user: User) {
                                startActivity(
                                    AuthorActivity
                                        .getStartIntent(requireContext(), user.id, user.name)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            }

                            override fun onEmongoliaClick(
                                emongolia: EmongoliaInfo
                            ) {
                                viewModel.onEmongoliaClick(emongolia)
                            }

                            override fun onImageScrolled(liteAd: LiteAd) {
                                viewModel.onImageScrolled(liteAd)
                            }

                            override fun onLoadMore() {
                                viewModel.processUIEvent(HomeEvent.FetchMoreItems)
                            }

                            // A retry uses the default request of UpdateScreen, not
                            // DataRequest.MEMORY like the other reloads here.
                            override fun onRetry() {
                                viewModel.processUIEvent(HomeEvent.UpdateScreen())
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onBackPressed() {
        activityViewModel.router.exit()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(favoriteChangedReceiver)
        super.onDestroy()
    }

    /**
     * Maps each one-off effect to a single UI action; any other state falls through to the empty
     * else branch.
     */
    fun handleState(state: HomeState) {
        when (state) {
            is HomeState.Effect.OpenPage -> {
                activityViewModel.router.navigateTo(
                    Screens.NewCategories(
                        state.type,
                        state.rubrics,
                        state.isShowNewBuildingCategory
                    )
                )
            }

            is HomeState.Effect.OpenAdvert -> {
                // The ad is saved locally before the detail screen is launched; the value returned
                // by the save call is not used.
                state.item.toAdItemAndSave()
                val id = state.item.id
                val recombeeSource = state.item.recombeeSource
                adDetailLauncher.launch(
                    AdActivity.getStartIntent(
                        context,
                        id,
                        recombeeSource = recombeeSource ?: ""
                    )
                )
            }

            is HomeState.Effect.OpenFilteredListing -> {
                activityViewModel.router.navigateTo(
                    Screens.FilteredListing(
                        state.filter, screenTitle = state.screenTitle
                    )
                )
            }

            is HomeState.Effect.OpenSearch -> {
                activityViewModel.router.navigateTo(
                    Screens.Search(state.hint)
                )
            }

            is HomeState.Effect.LanguageDialog -> {
                val dialog = SelectLanguageDialog(state.languages)
                // Not cancelable, so the user can only leave the dialog by choosing; the choice is
                // sent back as LoadTreeV2.
                dialog.isCancelable = false
                dialog.onSelectLanguage = { _, loadTree ->
                    viewModel.processUIEvent(HomeEvent.LoadTreeV2(loadTree))
                }
                // Shown on the parent's manager under "language", the same manager and tag
                // onCreate searches to attach the callback again.
                dialog.show(parentFragmentManager, "language")
            }

            is HomeState.Effect.OpenLogin -> {
                // An id of 0 means no pending ad, so login starts without one; otherwise the login
                // launcher can later finish the favorite using "EXTRA_AD_ITEM_IDS".
                val intent = if (state.id != 0) {
                    LogInActivity.getStartIntent(
                        requireContext(), state.id
                    )
                } else {
                    LogInActivity.getStartIntent(requireContext())
                }
                loginLauncher.launch(intent)
            }

            is HomeState.Effect.OpenEmongolia -> {
                // Unlike the language dialog, this sheet goes on the child fragment manager,
                // tagged "emongolia_info".
                EmongoliaInfoSheetFragment.getInstance(state.info)
                    .show(childFragmentManager, "emongolia_info")
            }

            else -> {}
        }
    }
}
