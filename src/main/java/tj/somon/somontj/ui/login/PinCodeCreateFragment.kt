/*
 * First step of PIN creation. It shows one input field per digit of the configured length. When
 * every field is filled, a PIN made of a single repeated digit is rejected and the field is
 * cleared; any other PIN is carried to the repeat step through navigation. A skip button finishes
 * the activity with RESULT_OK without creating a PIN. The binding exists only between onCreateView
 * and onDestroyView, which is why later accesses use safe calls.
 */
package tj.somon.somontj.ui.login

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.poovam.pinedittextfield.PinField
import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentLogInCreatePinCodeBinding
import tj.somon.somontj.statistic.Event

class PinCodeCreateFragment : PinCodeCreateCommonFragment() {

    protected var binding: FragmentLogInCreatePinCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLogInCreatePinCodeBinding.inflate(layoutInflater)
        binding!!.lifecycleOwner = this
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The prompt is formatted with the configured length, for example 4 gives the 4-digit
        // wording.
        binding?.pageActionText?.text = getString(R.string.pin_code_enter_d_digit, activityViewModel.pinCodeLength)
        binding?.pinCode?.numberOfFields = activityViewModel.pinCodeLength
        binding?.pinCode?.setOnTextCompleteListener(object : PinField.OnTextCompleteListener {
            override fun onTextComplete(enteredText: String): Boolean {
                if (validate(enteredText)) {
                    findNavController().navigate(PinCodeCreateFragmentDirections.actionRepeatPinCode(enteredText))
                    // The listener is detached before the field is cleared, so this screen stops
                    // reacting to input once navigation has begun.
                    binding?.pinCode?.setOnTextCompleteListener(null)
                    binding?.pinCode?.setText(null)
                }
                return false

            }

        })

        binding?.skipPinCodeCreation?.setOnClickListener {
            requireActivity().setResult(RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Counts the characters equal to the first one, and rejects the PIN if every character
     * matches. "1111" gives a count of 4, equal to the length 4, so it is rejected. "1121" gives
     * 3, so it passes. An empty string skips the loop, and 0 equals 0, so it is rejected without
     * indexing.
     */
    fun validate(pinCode: String): Boolean {
        var singleDigitsCount = 0
        for (c in pinCode) {
            if (pinCode[0] == c) {
                singleDigitsCount++
            }
        }

        if (singleDigitsCount == pinCode.length) {
            // The field is cleared so the user starts a fresh entry after the error message.
            binding?.pinCode?.setText(null)
            errorHandler.processError(
                requireActivity(), Event.CreatePinCodeFail, getString(R.string.pin_code_with_single_digit))
            return false
        }
        return true
    }
}
