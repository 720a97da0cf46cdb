/*
 * Runs the screen where the user types the code sent to a new phone number, and turns that input
 * into events for the view model. onCreate passes the phone numbers from the navigation arguments
 * as a PhoneData event. Once every pin field is filled, the entered code goes out as VerifyCode. A
 * 60 second countdown gates ResendCode. The view model's answers return through handleState, which
 * updates the loader and title, shows errors under the pin field, or leaves the flow once the
 * phone is added.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syverix.uneguimn.R
import com.poovam.pinedittextfield.PinField
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import tj.somon.somontj.databinding.FragmentVerifyCodeBinding
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.settings.presentation.BaseFragment
import tj.somon.somontj.ui.settings.vw.ViewModelFactory

@AndroidEntryPoint(BaseFragment::class)
class VerifyPhoneFragment : Hilt_VerifyPhoneFragment<FragmentVerifyCodeBinding, VerifyPhoneState, VerifyPhoneViewModel>(
    FragmentVerifyCodeBinding::inflate
) {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var factory: VerifyPhoneViewModel.Factory

    private lateinit var timer: CountDownTimer
    private val args by navArgs<VerifyPhoneFragmentArgs>()

    override val viewModel: VerifyPhoneViewModel by viewModels { ViewModelFactory { factory.create() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventTracker.logEvent(Event.MySettingsScreenView, AnalyticsType.DEFAULT)
        setHasOptionsMenu(true)

        // Runs in onCreate, before the views exist, so the view model has both phone forms before
        // the first UI state is drawn.
        viewModel.processUIEvent(VerifyPhoneEvent.PhoneData(args.rawPhone, args.maskedPhone))
    }

    override fun initViews(binding: FragmentVerifyCodeBinding) = with(binding) {
        pinCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* do nothing */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /* do nothing */
            }

            override fun afterTextChanged(code: Editable?) {
                code?.let {
                    // After a failed check, the pin is cleared and the error stays visible. It is
                    // hidden only once the user types again. A full-length value is skipped here
                    // because the complete listener handles it.
                    if (it.isNotEmpty() && it.length != pinCode.numberOfFields) {
                        textError.isVisible = false
                        pinCode.setHighlightPaintColor(requireContext().getColor(R.color.icon_secondary))
                    }
                }
            }
        })

        pinCode.setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
            override fun onTextComplete(enteredText: String): Boolean {
                // Switches the highlight from the error or secondary color to the primary one
                // while the code is being verified.
                pinCode.setHighlightPaintColor(requireContext().getColor(R.color.colorPrimary))
                viewModel.processUIEvent(VerifyPhoneEvent.VerifyCode(enteredText))
                return false
            }
        })

        initTimer(this)
    }

    private fun initTimer(binding: FragmentVerifyCodeBinding) = with(binding) {
        // Counts down 60000 ms and ticks about once a second. Integer division turns, for example,
        // 59500 ms left into "59" in the label.
        timer = object : CountDownTimer(60.seconds.inWholeMilliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                textResendTimer.text = getString(R.string.fragment_resend_code_text, (millisUntilFinished / 1000).toString())
            }

            override fun onFinish() {
                textResendTimer.isEnabled = true
                textResendTimer.text = getString(R.string.sendAgain)
            }
        }

        // Keeps the resend label unclickable until onFinish enables it, so a code cannot be
        // requested again within the first 60 seconds.
        textResendTimer.isEnabled = false
        timer.start()

        // Each click sends a new code, disables the button and restarts the same timer from the full
        // 60 seconds.
        textResendTimer.setOnClickListener {
            viewModel.processUIEvent(VerifyPhoneEvent.ResendCode)
            textResendTimer.isEnabled = false
            timer.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so onTick and onFinish do not write to views that were destroyed.
        // This relies on initViews having assigned the timer.
        timer.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            findNavController().popBackStack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun handleState(state: VerifyPhoneState) {
        when (state) {
            is VerifyPhoneState.UiState -> handleUiState(state)
            // A failed resend opens a dialog. A resend that returns info reuses the inline error
            // slot under the pin field.
            VerifyPhoneState.Effect.ShowResendCodeFail -> showInfoDialog(getString(R.string.connection_error))
            is VerifyPhoneState.Effect.ShowResendCodeInfo -> handleErrorCheckCode(state.info)
            VerifyPhoneState.Effect.NewPhoneAdded -> findNavController().navigate(VerifyPhoneFragmentDirections.actionFinish())
            is VerifyPhoneState.Effect.SendCodeFail -> handleErrorCheckCode(state.reason.ifEmpty { getString(R.string.login_code_verify_error) })
        }
    }

    private fun handleUiState(state: VerifyPhoneState.UiState) {
        // Binding is nullable here, so a state that arrives while no view exists is dropped.
        binding?.apply {
            progress.loader.isVisible = state.isLoading
            textTitle.text = getString(R.string.fragment_verify_code_title, state.maskedPhone)
        }
    }

    private fun handleErrorCheckCode(text: String) {
        binding?.apply {
            pinCode.setHighlightPaintColor(requireContext().getColor(R.color.text_negative))
            // Clearing the pin fires afterTextChanged with empty text. Its non-empty check ignores
            // that, so the error set below stays visible.
            pinCode.text?.clear()
            textError.isVisible = true
            textError.text = text
        }
    }

    private fun showInfoDialog(message: String): AlertDialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(message)
            .setPositiveButton(R.string.alertOKButton) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
