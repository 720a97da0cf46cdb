/*
 * Drives the 5-digit SMS code screen, mirroring the call-code screen but with "sms" as the check
 * type, a resend-SMS link and a link to switch to call sign-in. It also observes autoSMSCode on
 * the shared activity view model: each received code is written into viewModel.code and verified
 * at once, with no tap needed. onStop asks the host activity, if it implements LoginActions, to
 * stop SMS listening.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentLogInVerifySmsCodeBinding
import tj.somon.somontj.statistic.EventLogger

class LogInVerifySmsCodeFragment : LogInVerifyFragment() {

    private var binding: FragmentLogInVerifySmsCodeBinding? = null

    override val codeLength = 5

    override val checkType = "sms"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLogInVerifySmsCodeBinding.inflate(layoutInflater)
        binding?.model = viewModel
        binding?.activityViewModel = activityViewModel
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.next?.setOnClickListener {
            verify()
        }

        binding?.tvSignByCall?.setOnClickListener {
            call(activityViewModel.fullPhone) {
                // The action's authType defaults to "call", and navigation happens only through
                // call()'s callback.
                findNavController().navigate(LogInVerifySmsCodeFragmentDirections.actionSignInByCall())
            }
        }

        // Hides the switch link unless "call" is among the allowed auth types.
        if (!activityViewModel.authTypes.contains("call")) binding?.tvSignByCall?.visibility = View.GONE

        // Same order as the call screen: restart the timer, show the counter and disable resend,
        // then request the SMS.
        binding?.tvSendAgain?.setOnClickListener {
            timer?.start()
            viewModel.counterShow.value = View.VISIBLE
            viewModel.againEnableState.value = false
            sms(activityViewModel.fullPhone)
        }

        // The code is set before verify(), so the field already holds the received code when
        // verification starts. A recreated view gets LiveData's current value again, which can
        // repeat verification with an earlier code.
        activityViewModel.autoSMSCode.observe(viewLifecycleOwner, Observer { code ->
            viewModel.code.value = code
            verify()
        })

        // Tied to the view, so this stops firing at onDestroyView, when binding is null.
        activityViewModel.authSupportPhone.observe(viewLifecycleOwner, Observer {
            makeSpannableHint(
                binding?.tvHint,
                R.string.fragment_log_in_verify_call_code_middle_hint_first_part,
                R.string.fragment_log_in_verify_call_code_middle_hint_second_part,
                it
            )
        })
        initTimer()
    }

    override fun onStop() {
        (activity as? LoginActions)?.stopSMSListening()
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }


    override fun verify() {
        EventLogger.logEvent("VerifyPhoneSent")
        super.verify()
    }

    override fun startTask() {
        super.startTask()
        binding?.next?.isClickable = false
    }

    override fun endTask() {
        super.endTask()
        binding?.next?.isClickable = true
    }

}
