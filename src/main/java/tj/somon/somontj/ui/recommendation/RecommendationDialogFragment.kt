/*
 * Shows the recommendation feed as a full-screen Compose dialog: the content draws the view
 * model's UiState, and handleState turns each effect into navigation, a bottom sheet or dismissal.
 * The ad detail and login screens are started through result launchers, and their results go back
 * to the view model as events. The launchers are registered as field initializers, so registration
 * happens before the fragment is created, as the Activity Result API requires.
 */
package tj.somon.somontj.ui.recommendation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syverix.presentation.emongolia.EmongoliaInfoSheetFragment
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.toAdItemAndSave
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.detail.AdChanges
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.login.LogInActivity

/**
 * The generic base with this dialog's types bound, so the generated Hilt_ class can extend it.
 */
abstract class RecommendationDialogBase : BaseComposeDialogFragment<RecommendationState, RecommendationViewModel>()

@AndroidEntryPoint(RecommendationDialogBase::class)
class RecommendationDialogFragment : Hilt_RecommendationDialogFragment() {

    @Inject
    lateinit var factory: RecommendationViewModel.Factory

    /**
     * The view model is built lazily by the injected factory, so it must not be read before Hilt
     * has injected the factory.
     */
    override val viewModel: RecommendationViewModel by lazyViewModel {
        factory.create()
    }

    private val adDetailLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                // Any OK result from the ad screen marks the ad as viewed, even when no changes
                // bundle comes back.
                viewModel.processUIEvent(RecommendationEvent.OnViewed)

                // The changes are stored under the AdChanges class name. From API 33 the typed
                // getParcelable overload is used, and older versions use the deprecated untyped
                // one.
                result.data?.getBundleExtra("extra_ad_changes")?.let { bundle ->
                    val adChanges = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable(
                            AdChanges::class.java.name,
                            AdChanges::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<AdChanges>(AdChanges::class.java.name)
                    }
                    // The favorite state from the detail screen is passed on with
                    // isUpdateRecommendation set to false, unlike the login path below.
                    adChanges?.let { changes ->
                        viewModel.processUIEvent(
                            RecommendationEvent.OnFavoriteChanged(
                                state = changes.isFavorite,
                                id = changes.id,
                                isUpdateRecommendation = false
                            )
                        )
                    }
                }
            }
        }

    // After a successful login the ad that triggered it comes back to be marked as favorite
    private val loginLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { activityRes ->
            val id = activityRes.data?.getIntExtra("EXTRA_AD_ITEM_IDS", -1) ?: -1
            // A missing data intent and a missing extra both yield -1. Only an OK result with a
            // real id marks that ad as favorite, and the return skips the refresh; a cancel or any
            // other result refreshes the screen.
            if (activityRes.resultCode == android.app.Activity.RESULT_OK && id != -1) {
                viewModel.processUIEvent(
                    RecommendationEvent.OnFavoriteChanged(
                        state = true,
                        id = id,
                        isUpdateRecommendation = true
                    )
                )
                return@registerForActivityResult
            }
            viewModel.processUIEvent(RecommendationEvent.RefreshScreen)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            SyverixAppTheme {
                // Because of type erasure this cast is not checked at runtime, so a value that is
                // not a UiState would only fail when uiState.value is used.
                @Suppress("UNCHECKED_CAST")
                val uiState = viewModel.provideState()
                    .collectAsStateWithLifecycle() as State<RecommendationState.UiState>
                RecommendationScreen(uiState.value, viewModel::processUIEvent)
            }
        }
    }

    override fun handleState(state: RecommendationState) {
        // UiState is already drawn by the Compose content, so it is ignored here; every other
        // branch is a one-shot effect.
        when (state) {
            is RecommendationState.UiState -> Unit
            is RecommendationState.Effect.OpenAd -> opedAd(state.ad)
            is RecommendationState.Effect.OpenLogin -> openLogin(state.id)
            is RecommendationState.Effect.OpenAuthorScreen -> openAuthor(state.id, state.name)
            is RecommendationState.Effect.OpenEmongoliaInfo -> EmongoliaInfoSheetFragment.getInstance(state.emongoliaInfo)
                .show(childFragmentManager, "emongolia_info")
            RecommendationState.Effect.OpenHomeScreen -> dismiss()
        }
    }

    private fun opedAd(ad: LiteAd) {
        // The ad is converted and saved before its detail screen starts.
        ad.toAdItemAndSave()
        adDetailLauncher.launch(
            AdActivity.getStartIntent(
                context,
                ad.id,
                recombeeSource = ad.recombeeSource
            )
        )
    }

    private fun openLogin(id: Int) {
        loginLauncher.launch(LogInActivity.getStartIntent(requireContext(), id))
        // The dialog closes right after login is launched.
        dismiss()
    }

    private fun openAuthor(id: Int, name: String) {
        startActivity(
            AuthorActivity.getStartIntent(requireContext(), id, name).apply {
                // The author screen is started in a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            },
        )
    }

    companion object {
        /**
         * The tag is the simple class name, so calling this twice adds two instances under the
         * same tag.
         */
        fun showRecommendationDialog(fragmentManager: FragmentManager) {
            RecommendationDialogFragment().show(
                fragmentManager,
                RecommendationDialogFragment::class.java.simpleName.toString(),
            )
        }
    }
}
