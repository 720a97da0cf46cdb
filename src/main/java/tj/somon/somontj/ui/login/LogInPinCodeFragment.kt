/*
 * Handles login by PIN code for the phone number held in the shared activity view model. The entry
 * field is sized to codeLength, and filling every field calls verify. verify sends the phone and
 * PIN through profileInteractor, shows the loader while the request runs, and clears the field
 * when it ends. On success it saves the phone, then ends the activity, closes login or asks for a
 * name, depending on the profile. The SMS and call links, and error code 4, set recreatePinCode
 * and request a new code.
 */
package tj.somon.somontj.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController

import com.poovam.pinedittextfield.PinField

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb

import kotlin.Pair

import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentLogInPinCodeBinding
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.retrofit.response.VerificationCode
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.Strings

class LogInPinCodeFragment : LogInVerifyFragment() {

    override val checkType: String = "pincode"
    /**
     * A getter rather than a stored value, so each read gets the current pinCodeLength from the
     * activity view model.
     */
    override val codeLength get() = activityViewModel.pinCodeLength
    /**
     * Non-null only between onCreateView and onDestroyView, so every use goes through safe calls
     * and does nothing once the view is gone.
     */
    private var binding: FragmentLogInPinCodeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLogInPinCodeBinding.inflate(layoutInflater)
        binding?.model = viewModel
        // Lets the data-bound layout observe LiveData in viewModel, such as error, and update
        // itself.
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.enterPinCodeText?.text = getString(R.string.pin_code_enter_d_digits_for_phone, codeLength)
        binding?.pinCode?.numberOfFields = codeLength
        // The listener fires once all codeLength digits are entered, and the full string is passed
        // to verify.
        binding?.pinCode?.onTextCompleteListener = object : PinField.OnTextCompleteListener {
            override fun onTextComplete(enteredText: String): Boolean {
                verify(enteredText)
                return false
            }
        }
        binding?.tvSignSmsCode?.setOnClickListener {
            // Set before the request, so it is already true whether or not sms ever runs its
            // callback; navigation happens only inside that callback.
            activityViewModel.recreatePinCode = true
            sms(activityViewModel.fullPhone) {
                findNavController().navigate(
                    LogInPinCodeFragmentDirections.actionVerifySmsCode()
                )
            }
        }

        binding?.tvSignByCall?.setOnClickListener {
            activityViewModel.recreatePinCode = true
            call(activityViewModel.fullPhone) {
                findNavController().navigate(
                    LogInPinCodeFragmentDirections.actionVerifyCallCode()
                )
            }
        }
        // Alternatives not offered by the server are hidden, e.g. authTypes ["call"] leaves only
        // the call link visible.
        if ("sms" !in activityViewModel.authTypes) {
            binding?.tvSignSmsCode?.visibility = View.GONE
        }
        if ("call" !in activityViewModel.authTypes) {
            binding?.tvSignByCall?.visibility = View.GONE
        }
    }

    fun verify(pinCode: String) {
        ErrorHandling.addBreadcrumb("onPineCode: " + javaClass.name, Breadcrumb.Type.NAVIGATION)
        // Results are moved to the main thread because the handlers show toasts, navigate and
        // touch binding.
        val disposable = profileInteractor.authPinCode(activityViewModel.fullPhone, pinCode)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer<Disposable> {
                activityViewModel.loader.postValue(true)
            })
            .doFinally(Action {
                // Runs after success, error or disposal alike, so the PIN field is always emptied
                // and the loader hidden.
                binding?.pinCode?.setText(null as CharSequence?)
                activityViewModel.loader.postValue(false)
            })
            .subscribe(
                Consumer<Pair<VerificationCode, Profile>> { aProfilePair: Pair<VerificationCode, Profile> ->
                    EventLogger.logEvent("LogIn")
                    // Only the Profile half of the pair is used.
                    val (_, profile) = aProfilePair
                    // Stored with a leading plus, e.g. fullPhone 12345 is saved as +12345.
                    AppSettings.setLoginPhone("+" + activityViewModel.fullPhone)
                    AppSettings.setPrefixPhone(activityViewModel.phonePrefix)
                    // Order matters: a banned profile ends the activity even if its name is valid.
                    when {
                        profile.isBanned
                        -> {
                            Toast.makeText(
                                requireContext(),
                                getString(R.string.login_activity_user_banned),
                                Toast.LENGTH_LONG
                            ).show()
                            activity?.finish()
                        }
                        // Login closes only if the host activity implements LoginActions;
                        // otherwise nothing more happens here.
                        Strings.validateUserName(profile)
                        -> (activity as? LoginActions)?.closeLogin()
                        else
                        -> {
                            // Login finishes through onNameChangeSuccessful once a valid name is saved.
                            ChangeNameDialogFragment.start(parentFragmentManager).setTargetFragment(this, REQUEST_CHANGE_NAME)
                        }
                    }
                },
                Consumer<Throwable> { e: Throwable ->
                    when (e) {
                        is LoginException
                        -> if (e.errorCode == 4) {
                            // For error code 4 the joined server messages are shown, and the
                            // callback requests a new code through the first listed auth type,
                            // e.g. ["call","sms"] takes the call route.
                            errorHandler.processError(
                                requireActivity(),
                                Event.VerifyPinCodeFail,
                                e,
                                e.errors.joinToString("\n")
                            ) {
                                activityViewModel.recreatePinCode = true
                                if (activityViewModel.authTypes[0] == "call") {
                                    call(activityViewModel.fullPhone) {
                                        findNavController().navigate(
                                            LogInPinCodeFragmentDirections.actionVerifyCallCode()
                                        )
                                    }
                                } else {
                                    sms(activityViewModel.fullPhone) {
                                        findNavController().navigate(
                                            LogInPinCodeFragmentDirections.actionVerifySmsCode()
                                        )
                                    }
                                }
                            }
                        } else {
                            // Other login error codes go to viewModel.error as one newline-joined
                            // message.
                            viewModel.error.postValue(e.errors.joinToString("\n"))
                        }
                        else
                        -> {
                            // Any other failure shows a generic verify error and is also passed to
                            // handleHttpError.
                            errorHandler.processError(
                                requireActivity(),
                                Event.VerifyPinCodeFail,
                                e,
                                getString(R.string.login_code_verify_error)
                            )
                            ErrorHandling.handleHttpError(e)
                        }
                    }
                }
            )
        // Stopping the fragment disposes the request, which still runs doFinally.
        disposeOnStop(disposable)
    }

    override fun onDestroyView() {
        // Dropped before super so no later callback reaches a destroyed view.
        binding = null
        super.onDestroyView()
    }
}
