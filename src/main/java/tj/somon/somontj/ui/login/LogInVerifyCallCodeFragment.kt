/*
 * Drives the screen where the user types a 4-digit code received by phone call, on top of
 * LogInVerifyFragment, and sends "call" as the check type. onCreateView inflates a data-binding
 * layout bound to the fragment's own view model and the shared activity view model. onViewCreated
 * wires buttons to verify the code, request another call, or switch to SMS sign-in. The binding
 * exists only between onCreateView and onDestroyView, so every use goes through safe calls.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentLogInVerifyCallCodeBinding
import tj.somon.somontj.statistic.EventLogger

class LogInVerifyCallCodeFragment : LogInVerifyFragment() {

    /**
     * Null outside the view's lifetime, so a click or callback arriving after onDestroyView does
     * nothing.
     */
    private var binding: FragmentLogInVerifyCallCodeBinding? = null

    /**
     * Overrides the base length: 4 digits here, while the SMS screen uses 5.
     */
    override val codeLength = 4

    override val checkType = "call"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLogInVerifyCallCodeBinding.inflate(layoutInflater)
        binding?.model = viewModel
        binding?.activityViewModel = activityViewModel
        // Uses the fragment itself rather than viewLifecycleOwner, so bound LiveData updates the
        // views for as long as the fragment lives.
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.next?.setOnClickListener {
            verify()
        }

        binding?.tvSignSmsCode?.setOnClickListener {
            // Passing a callback makes navigation to SMS sign-in happen only through sms(); the
            // action's authType defaults to "sms".
            sms(activityViewModel.fullPhone) {
                findNavController().navigate(
                    LogInVerifyCallCodeFragmentDirections.actionSingInBySms()
                )
            }
        }

        // Hides the switch link when the allowed auth types do not include "sms".
        if (!activityViewModel.authTypes.contains("sms")) binding?.tvSignSmsCode?.visibility = View.GONE

        // Restarts the countdown, shows the counter and disables this link before asking for
        // another call, so the link cannot be tapped twice while a call is pending.
        binding?.tvCallAgain?.setOnClickListener {
            timer?.start()
            viewModel.counterShow.value = View.VISIBLE
            viewModel.againEnableState.value = false
            call(activityViewModel.fullPhone)
        }

        // Tied to the view lifecycle, so this stops firing at onDestroyView, when
        // binding is null.
        activityViewModel.authSupportPhone.observe(viewLifecycleOwner, Observer {
            makeSpannableHint(
                binding?.tvHint,
                R.string.fragment_log_in_verify_by_call_call_code_middle_hint_first_part,
                R.string.fragment_log_in_verify_by_call_call_code_middle_hint_second_part,
                it
            )
        })
        initTimer()
    }

    override fun onDestroyView() {
        // Cleared before super so later safe calls on binding become no-ops.
        binding = null
        super.onDestroyView()
    }


    override fun verify() {
        // Logged before super.verify(), so every attempt is counted, including ones that then
        // fail.
        EventLogger.logEvent("VerifyPhoneByCallSent")
        super.verify()
    }

    override fun startTask() {
        super.startTask()
        // Blocks repeated taps on the next button while a task runs; endTask turns it back on.
        binding?.next?.isClickable = false
    }

    override fun endTask() {
        super.endTask()
        binding?.next?.isClickable = true
    }
}
