/*
 * Shows a Compose screen listing payment options for one ad and handles the one-off effects its
 * view model emits. The view model is built with an ad id taken from the host activity's intent or
 * from the fragment arguments, falling back to -1. Navigation, effect and state flows are
 * collected against the view lifecycle, while the Compose content reads UI state on its own. A
 * Viva redirect stores its transaction id and opens an external view, and a cancelled return sends
 * that id back for a purchase check. Fragment results keyed for success and for a check either run
 * closeScreen or request a Jcc check.
 */
package tj.somon.somontj.ui.payment.main.payment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R
import javax.inject.Inject
import kotlinx.coroutines.flow.filterIsInstance
import tj.somon.somontj.extension.repeatableCollect
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.payment.NewPaymentActivity
import tj.somon.somontj.ui.payment.main.payment.components.PaymentsListScreen
import tj.somon.somontj.ui.payment.BasePaymentFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_PaymentsListFragment superclass, which extends BasePaymentFragment and
 * injects the fields below.
 */
@AndroidEntryPoint(BasePaymentFragment::class)
class PaymentsListFragment : Hilt_PaymentsListFragment() {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var factory: PaymentsListViewModel.Factory

    /**
     * The activity result callback gets no transaction id, so openViva stores the last one here;
     * it stays 0 until the first redirect.
     */
    private var transactionId: Int = 0

    val viewModel: PaymentsListViewModel by viewModels {
        object : ViewModelProvider.Factory {

            /**
             * Runs on first access to viewModel, so an activity must be attached by then. A
             * missing extra gives -1 from getInt, and null extras or arguments give null, which
             * the elvis turns into -1.
             */
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                // The ad id comes from the activity intent when hosted by NewPaymentActivity, otherwise from arguments
                val adId = if (requireActivity() is NewPaymentActivity) {
                    requireActivity().intent?.extras?.getInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)
                } else {
                    arguments?.getInt("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)
                }
                return factory.create(adId ?: -1) as VM
            }
        }
    }

    /**
     * Only RESULT_CANCELED starts a Viva purchase check with the stored id; every other result
     * code is ignored.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        when (result.resultCode) {
            Activity.RESULT_CANCELED -> viewModel.processUIEvent(PaymentsListEvent.VivaCheckPurchase(transactionId))
            else -> Unit
        }
    }

    override val toolbarTitle: Int = R.string.payment_type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectActions()
        initFragmentResultListener()
    }

    private fun collectActions() {
        val state = Lifecycle.State.STARTED
        // The effect flow and the state flow both go to handleState. It ignores UiState because
        // the Compose content collects that separately.
        viewModel.provideNavigation().repeatableCollect(viewLifecycleOwner, state) { handleNavigation(it) }
        viewModel.provideEffect().repeatableCollect(viewLifecycleOwner, state) { handleState(it) }
        viewModel.provideState().repeatableCollect(viewLifecycleOwner, state) { handleState(it) }
    }

    private fun initFragmentResultListener() {
        setFragmentResultListener("payment_success_key") { _, _ ->
            closeScreen()
        }
        setFragmentResultListener("payment_check_key") { _, _ ->
            viewModel.processUIEvent(PaymentsListEvent.JccCheckPurchase)
        }
    }

    /**
     * Handles effects and state. CloseScreen and RedirectToViva act at once, while the error
     * dialog defers its retry until the user confirms.
     */
    fun handleState(state: PaymentsListState) {
        when (state) {
            PaymentsListState.Effect.CloseScreen -> closeScreen()

            is PaymentsListState.UiState -> Unit
            is PaymentsListState.Effect.RedirectToViva -> {
                openViva(state.redirectUrl, state.transactionId)
            }
            is PaymentsListState.Effect.VivaOrJccCheckErrorDialog -> {
                val title = resources.getString(R.string.check_purchase_viva_jcc_title_error)
                val desc = getString(R.string.check_purchase_viva_jcc_desc_error)
                // On confirm, a VivaOrJccRepeat error retries the check. Other error types only
                // dismiss the dialog.
                showInfoDialog(
                    title = title,
                    message = desc,
                    onPositiveClick = { dialog ->
                        dialog?.dismiss()
                        when (val errorType = state.type) {
                            is PaymentErrorType.VivaOrJccRepeat -> when (errorType.transactionId) {
                                // A null transaction id means the payment went through Jcc.
                                // Otherwise the id is converted with toInt and sent as a Viva
                                // check.
                                null -> viewModel.processUIEvent(PaymentsListEvent.JccCheckPurchase)
                                else -> viewModel.processUIEvent(PaymentsListEvent.VivaCheckPurchase(errorType.transactionId.toInt()))
                            }
                            else -> Unit
                        }
                    },
                )
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                SyverixAppTheme(false) {
                    // Filtering to UiState keeps effects on the same flow from replacing the
                    // screen state. A default UiState is shown until the first matching emission.
                    val state by viewModel.provideState()
                        .filterIsInstance<PaymentsListState.UiState>()
                        .collectAsStateWithLifecycle(PaymentsListState.UiState())

                    // Keying remember on viewModel keeps one function reference across
                    // recompositions instead of a new bound reference each time.
                    val onEvent = remember(viewModel) { viewModel::processUIEvent }

                    PaymentsListScreen(state, onEvent)
                }
            }
        }
    }

    /**
     * Reached from the CloseScreen effect and from the payment_success_key fragment result.
     */
    override fun closeScreen() {
        Toast.makeText(requireContext(), R.string.refill_payment_success_message, Toast.LENGTH_LONG).show()
    }

    private fun openViva(redirectUrl: String, transactionIdInt: Int) {
        // Stored before launching, so the result callback can check this transaction.
        transactionId = transactionIdInt
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl))
        startForResult.launch(intent)
    }
}
