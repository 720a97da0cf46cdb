/*
 * Second step of PIN creation: the user re-types the PIN, and it is checked against the one
 * received through navigation arguments. The view sets its field count from the shared activity
 * view model. A full entry either goes to createPinCode or pops back to the previous screen and
 * reports a mismatch through errorHandler. A skip button ends the activity with RESULT_OK. The
 * binding exists only between onCreateView and onDestroyView, so every use goes through a
 * null-safe call.
 */
package tj.somon.somontj.ui.login

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.poovam.pinedittextfield.PinField
import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentLogInCreatePinCodeReenterBinding
import tj.somon.somontj.statistic.Event

class PinCodeCreateReenterFragment : PinCodeCreateCommonFragment() {

    protected var binding: FragmentLogInCreatePinCodeReenterBinding? = null
    private val args: PinCodeCreateReenterFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater; the container is not used.
        binding = FragmentLogInCreatePinCodeReenterBinding.inflate(layoutInflater).apply {
            lifecycleOwner = this@PinCodeCreateReenterFragment
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.pageActionText?.text = getString(R.string.pin_code_reenter)
        // The field count must match the length used on the first entry screen, or a complete
        // entry can never equal args.pinCode.
        binding?.pinCode?.numberOfFields = activityViewModel.pinCodeLength
        binding?.pinCode?.onTextCompleteListener = object : PinField.OnTextCompleteListener {
            override fun onTextComplete(enteredText: String): Boolean {
                // Exact string comparison: "1234" against "1243" fails and sends the user back.
                if (enteredText == args.pinCode) {
                    createPinCode(enteredText)
                } else {
                    // Pops first, so the error is shown once the user is back on the first entry
                    // screen.
                    findNavController().popBackStack()
                    errorHandler.processError(
                        requireActivity(),
                        Event.CreatePinCodeFail,
                        getString(R.string.pin_code_not_same)
                    )
                }
                return false
            }
        }
        binding?.skipPinCodeCreation?.setOnClickListener {
            // Skipping counts as success for the calling activity, and no PIN is created.
            requireActivity().setResult(Activity.RESULT_OK)
            requireActivity().finish()
        }
    }

    override fun onDestroyView() {
        // Drops the view binding so the destroyed view is not kept alive by the fragment.
        binding = null
        super.onDestroyView()
    }
}
