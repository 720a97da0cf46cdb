/*
 * Runs the screen where the user enters the code that confirms deleting their account. The
 * fragment turns user actions into VerifyDeleteCodeEvent values for the view model, and renders
 * each VerifyDeleteCodeState it gets back in handleState. Persistent UiState sets the loader and
 * the title, while one-off effects show either an inline pin error or a dialog. A 60-second
 * CountDownTimer gates the resend link. When the account is deleted, confirming the dialog logs
 * out and restarts the app.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount

import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.AppActivity
import tj.somon.somontj.databinding.FragmentVerifyDeleteCodeBinding
import tj.somon.somontj.model.AppState
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.settings.vw.ViewModelFactory
import tj.somon.somontj.ui.settings.presentation.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
class VerifyDeleteCodeFragment :
    Hilt_VerifyDeleteCodeFragment<FragmentVerifyDeleteCodeBinding, VerifyDeleteCodeState, VerifyDeleteCodeViewModel>(
        FragmentVerifyDeleteCodeBinding::inflate
    ) {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var factory: VerifyDeleteCodeViewModel.Factory

    /**
     * The view model is built by the injected factory and kept per fragment, so it is reused
     * across view recreation.
     */
    override val viewModel: VerifyDeleteCodeViewModel by viewModels {
        ViewModelFactory { factory.create() }
    }

    private val args: VerifyDeleteCodeFragmentArgs by navArgs()

    private lateinit var timer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventTracker.logEvent(Event.MySettingsScreenView, AnalyticsType.DEFAULT)
        setHasOptionsMenu(true)
        // The leading newline places the masked phone on its own line in the title text that
        // handleUiState formats.
        viewModel.processUIEvent(VerifyDeleteCodeEvent.PhoneData("${"\n"}${args.maskedPhone}"))
    }

    override fun initViews(binding: FragmentVerifyDeleteCodeBinding) {
        with(binding) {
            pinCode.addTextChangedListener(
                afterTextChanged = {
                    if (it != null && it.isNotEmpty() && it.length != pinCode.numberOfFields) {
                        textError.visibility = View.GONE
                        pinCode.setHighlightPaintColor(
                            requireContext().getColor(R.color.icon_secondary)
                        )
                    }
                }
            )
            pinCode.setOnTextCompleteListener {
                // The field is tinted as pending, then the full code is handed to the view model
                // for checking.
                pinCode.setHighlightPaintColor(requireContext().getColor(R.color.colorPrimary))
                viewModel.processUIEvent(VerifyDeleteCodeEvent.VerifyDeleteCode(it))
                false
            }

            initTimer(this)
        }
    }

    private fun initTimer(binding: FragmentVerifyDeleteCodeBinding) {
        // The timer ticks every second for 60 seconds. onTick shows whole seconds left, rounded
        // down: 59_400 ms / 1000 = 59.
        timer = object : CountDownTimer(RESEND_COUNTDOWN_MILLIS, INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {
                binding.textResendTimer.text = getString(
                    R.string.fragment_resend_code_text,
                    (millisUntilFinished / INTERVAL).toString()
                )
            }

            override fun onFinish() {
                // The link is re-enabled only when the countdown ends, so a resend cannot be
                // requested while it runs.
                binding.textResendTimer.isEnabled = true
                binding.textResendTimer.text = getString(R.string.sendAgain)
            }
        }
        // The link starts disabled because a code was just requested when the screen opened.
        binding.textResendTimer.isEnabled = false
        timer.start()
        // Each click restarts the same timer object, giving a fresh 60 seconds and disabling the
        // link again.
        binding.textResendTimer.setOnClickListener {
            viewModel.processUIEvent(VerifyDeleteCodeEvent.ResendCode)
            binding.textResendTimer.isEnabled = false
            timer.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks from writing to a destroyed view. This depends on initViews
        // having assigned the lateinit timer first.
        timer.cancel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                findNavController().popBackStack()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun handleState(state: VerifyDeleteCodeState) {
        when (state) {
            is VerifyDeleteCodeState.Effect.AccountDeleted -> showInfoDialog(state.message, true)

            is VerifyDeleteCodeState.Effect.SendCodeFail -> {
                // An empty server reason falls back to the generic verification error text.
                val message = state.reason.ifEmpty {
                    getString(R.string.login_code_verify_error)
                }
                handleErrorCheckCode(message)
            }

            VerifyDeleteCodeState.Effect.ShowResendCodeFail ->
                showInfoDialog(getString(R.string.connection_error))

            is VerifyDeleteCodeState.Effect.ShowResendCodeInfo -> handleErrorCheckCode(state.info)

            is VerifyDeleteCodeState.UiState -> handleUiState(state)
        }
    }

    private fun handleUiState(state: VerifyDeleteCodeState.UiState) {
        binding?.run {
            // A null binding, meaning no view exists, makes the update a no-op.
            progress.loader.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            textTitle.text = getString(R.string.fragment_verify_code_title, state.maskedPhone)
        }
    }

    private fun handleErrorCheckCode(message: String) {
        binding?.run {
            // The pin is tinted as an error and its digits cleared so the user can retype the
            // code.
            pinCode.setHighlightPaintColor(requireContext().getColor(R.color.text_negative))
            pinCode.text?.clear()
            textError.visibility = View.VISIBLE
            textError.text = message
        }
    }

    private fun showInfoDialog(
        message: String,
        logout: Boolean = false
    ): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(requireContext())
        dialogBuilder.apply {
            setTitle(R.string.settings_delete_account)
            setMessage(message)
            setPositiveButton(R.string.alertOKButton) { dialog, _ ->
                dialog.dismiss()
                // Only the AccountDeleted effect passes true, so only that dialog triggers the
                // logout flow.
                if (logout) {
                    // Session state is cleared and the logout is tracked before the activity
                    // finishes. A new AppActivity is then started, so the user re-enters the app
                    // logged out.
                    AppState.logout(requireContext())
                    eventTracker.logEvent(Event.Logout, AnalyticsType.DEFAULT)
                    requireActivity().finish()
                    startActivity(AppActivity.startIntent(requireContext()))
                }
            }
        }
        val alertDialog = dialogBuilder.create()
        alertDialog.show()

        return alertDialog
    }

    companion object {
        private const val RESEND_COUNTDOWN_MILLIS = 60_000L

        private const val INTERVAL = 1000L
    }
}
