/*
 * The fragment shows a user's own advert as a Compose screen, builds its view model from the
 * arguments that newInstance packs, and turns one-shot effects from that view model into
 * navigation. The view model's state is collected into GeneralAdDetailScreen, and UI events go
 * back through processUIEvent. Each effect handled in handleState starts an activity through
 * actionLauncher or opens a deactivation sheet. When a launched activity returns, or a
 * deactivation sheet is dismissed, loadData runs again so the card shows current data.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syverix.theme.SyverixAppTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.AppActivity
import tj.somon.somontj.EditAdActivity
import tj.somon.somontj.FreeRiseAdActivity
import tj.somon.somontj.PaidRiseAdvertActivity
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.extension.launchReviewFlow
import tj.somon.somontj.extension.lazyViewModel
import tj.somon.somontj.extension.orDefault
import tj.somon.somontj.presentation.pay.PublishAdvertActivity
import tj.somon.somontj.presentation.pay.PublishScreenOpenSource
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.personal.deactivateadvert.view.DeactivateAdvertSheetFragment
import tj.somon.somontj.ui.personal.deactivateadvert.view.DeactivateStepSheetFragment
import tj.somon.somontj.ui.personal.detail.RemoveType
import tj.somon.somontj.ui.personal.detail.feedback.FeedbackManager
import tj.somon.somontj.BaseComposeFragment

@AndroidEntryPoint(BaseComposeFragment::class)
class PersonalAdCardFragment : Hilt_PersonalAdCardFragment<PersonalAdCardState, PersonalAdCardViewModel>() {

    @Inject
    lateinit var factory: PersonalAdCardViewModel.Factory

    /**
     * Arguments are read on first access, so factory must already be injected by then. A missing
     * advert id becomes -1 and a missing slug becomes an empty string.
     */
    override val viewModel by lazyViewModel {
        val advertId = arguments?.getInt("com.syverix.uneguimn.advert_id").orDefault(-1)
        val history = arguments?.getBoolean("com.syverix.uneguimn.history").orDefault()
        // From Android 13 the typed getSerializable is used. Older versions use the deprecated
        // form with a safe cast, so a value that is not a TariffEntity gives null. A fragment
        // without arguments also gives null.
        val tariff = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable("com.syverix.uneguimn.tariff", TariffEntity::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("com.syverix.uneguimn.tariff") as? TariffEntity
            }
        }
        val slug = arguments?.getString("com.syverix.uneguimn.slug").orEmpty()
        factory.create(advertId, history, tariff, slug)
    }

    @Inject
    lateinit var feedbackManager: FeedbackManager

    /**
     * The launcher is registered as a field initializer so that registration happens while the
     * fragment is being created. Whatever result code the launched activity returns, the card
     * reloads its data.
     */
    private val actionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.loadData()
    }

    companion object {
        /**
         * bundleOf stores null values as they are, so history, tariff and slug may be absent when
         * read back in viewModel.
         */
        fun newInstance(advertId: Int, history: Boolean?, tariff: TariffEntity?, slug: String?) = PersonalAdCardFragment().apply {
            arguments = bundleOf(
                "com.syverix.uneguimn.advert_id" to advertId,
                "com.syverix.uneguimn.history" to history,
                "com.syverix.uneguimn.tariff" to tariff,
                "com.syverix.uneguimn.slug" to slug,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A deactivation sheet restored with the screen gets its callbacks again here.
        parentFragmentManager.fragments.filterIsInstance<DeactivateAdvertSheetFragment>().forEach {
            it.onDismiss = onDeactivateDismiss
            it.onNextStep = onDeactivateNextStep
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SyverixAppTheme {
                    @Suppress("UNCHECKED_CAST")
                    val state = viewModel.provideState().collectAsStateWithLifecycle() as State<PersonalAdCardState.UiState>
                    GeneralAdDetailScreen(state.value, viewModel::processUIEvent)
                }
            }
        }
    }

    /**
     * Delete and hide open the same sheet and differ only in RemoveType. Any state that is not one
     * of the listed effects falls to else and does nothing here.
     */
    override fun handleState(state: PersonalAdCardState) {
        when (state) {
            PersonalAdCardState.Effect.Back -> backAfterPush()

            is PersonalAdCardState.Effect.DeleteAdvert -> showDeactivateAdvertSheetFragment(
                state.advertId,
                RemoveType.TYPE_REMOVE,
            )

            is PersonalAdCardState.Effect.HideAdvert -> showDeactivateAdvertSheetFragment(
                state.advertId,
                RemoveType.TYPE_HIDE,
            )

            is PersonalAdCardState.Effect.ShowTop -> showTop(state.advertId)

            is PersonalAdCardState.Effect.ShowAdvert -> showAdvert(state.advertId)

            is PersonalAdCardState.Effect.EditAdvert -> editAdvert(state.advertId, state.needActivateAdvert)

            is PersonalAdCardState.Effect.ShowPaid -> showPaid(state.advertId)

            is PersonalAdCardState.Effect.ShowFreeRise -> showFreeRise(state.advertId)

            is PersonalAdCardState.Effect.ShowPaidRise -> showPaidRise(state.advertId)

            else -> Unit
        }
    }

    private fun showAdvert(advertId: Int) {
        actionLauncher.launch(
            AdActivity.getStartIntent(
                requireActivity(),
                advertId,
                true,
                "",
            ),
        )
    }

    private fun editAdvert(advertId: Int, activateAdvert: Boolean) {
        val intent = Intent(requireActivity(), EditAdActivity::class.java)
            .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", advertId)
            .putExtra("com.syverix.uneguimn.EXTRA_ACTIVATE_AD", activateAdvert)
        actionLauncher.launch(intent)
    }

    /**
     * showTop and showPaid build the same publish intent with source DETAIL_AD.
     */
    private fun showTop(advertId: Int) {
        val intent = PublishAdvertActivity.createIntent(requireActivity(), advertId, PublishScreenOpenSource.DETAIL_AD)
        actionLauncher.launch(intent)
    }

    private fun showPaid(advertId: Int) {
        val intent = PublishAdvertActivity.createIntent(requireActivity(), advertId, PublishScreenOpenSource.DETAIL_AD)
        actionLauncher.launch(intent)
    }

    private fun showFreeRise(advertId: Int) {
        val intent = Intent(requireActivity(), FreeRiseAdActivity::class.java)
            .putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", advertId)
        actionLauncher.launch(intent)
    }

    private fun showPaidRise(advertId: Int) {
        val intent = PaidRiseAdvertActivity.getStartIntent(requireActivity(), advertId)
        actionLauncher.launch(intent)
    }

    fun onBackPressed() {
        backAfterPush()
    }

    /**
     * If the launch intent has no extras, or the key is missing, fromPush is an empty string and
     * the activity just finishes. A non-empty value first starts AppActivity, so closing the card
     * after a push lands in the app.
     */
    private fun backAfterPush() {
        val fromPush = requireActivity().intent.extras?.getString("extra_from_push_key", "") ?: ""
        if (fromPush.isNotEmpty()) {
            startActivity(AppActivity.startIntent(requireActivity()))
            requireActivity().finish()
        } else {
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // This clears FLAG_NOT_TOUCHABLE on every resume, so the window takes touches again if
        // that flag was set while the screen was away.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * A new sheet gets the same two callback fields that onCreate gives to a sheet restored after
     * recreation.
     */
    private fun showDeactivateAdvertSheetFragment(advertId: Int, type: RemoveType) {
        val fragmentManager = parentFragmentManager
        DeactivateAdvertSheetFragment.Companion.show(
            fragmentManager,
            advertId,
            type,
            onDeactivateDismiss,
            onDeactivateNextStep,
        )
    }

    /** The deactivation sheet's callbacks, given to a new sheet and again to one restored with the screen. */
    private val onDeactivateDismiss: () -> Unit = {
        context?.let { ctx ->
            feedbackManager.showFeedbackDialogIfNeed(ctx) {
                // When the fragment is detached, context is null, so the feedback dialog is
                // skipped while the reload below still runs.
                activity.launchReviewFlow()
            }
        }
        viewModel.loadData()
    }

    /**
     * The text passed in by the first sheet goes to a DeactivateStepSheetFragment. That sheet
     * shares onDeactivateDismiss, so closing the second step also reloads the card.
     * onDeactivateDismiss is declared above this field, so it is already initialised when this
     * lambda runs.
     */
    private val onDeactivateNextStep: (String) -> Unit = {
        DeactivateStepSheetFragment.show(parentFragmentManager, it, onDeactivateDismiss)
    }
}
