/*
 * Abstract base for the login step where the user enters a verification code sent to their phone.
 * Subclasses supply the code length and check type, request codes with sms or call, and start the
 * resend countdown with initTimer. Each edit to the code in the fragment view model toggles input
 * and button state. verify sends the code through ProfileInteractor and routes the user to one of
 * three outcomes: banned, asked for a name, or finished. Phone, prefix, PIN flags and the loader
 * are shared with the activity through LogInViewModel.
 */
package tj.somon.somontj.ui.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb

import javax.inject.Inject

import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.R
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.ui.common.BaseFragment
import tj.somon.somontj.ui.error.ErrorHandler
import tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel
import tj.somon.somontj.ui.login.viewmodel.LogInViewModel
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.Strings

@Suppress("TooManyFunctions")
@AndroidEntryPoint(BaseFragment::class)
abstract class LogInVerifyFragment : Hilt_LogInVerifyFragment(), SaveNameDialogListener {

    /**
     * Request codes for screens started from here; onActivityResult acts only on
     * REQUEST_CREATE_PIN_CODE, while REQUEST_CHANGE_NAME tags the name dialog's target fragment.
     */
    companion object {
        const val REQUEST_CREATE_PIN_CODE = 1002
        const val REQUEST_CHANGE_NAME = 1003
    }

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var profileInteractor: ProfileInteractor

    /**
     * Scoped to this fragment; holds the code, error text and countdown state that the layout
     * observes.
     */
    protected val viewModel by viewModels<LogInVerifyViewModel>()
    /**
     * Shared with the host activity; supplies fullPhone, phonePrefix and PIN flags, and receives
     * loader updates.
     */
    protected val activityViewModel by activityViewModels<LogInViewModel>()

    /**
     * Minimum length of the raw code text, spaces included, at which input counts as complete.
     */
    abstract val codeLength: Int
    /**
     * Passed unchanged to authVerify as the check type.
     */
    abstract val checkType: String
    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(requireActivity())
    }

    /**
     * Cancelled in onDestroyView so ticks stop writing to the view model after the view is gone.
     */
    protected var timer: CountDownTimer? = null

    /**
     * Kept only so onDestroyView can dispose a verify request that is still running.
     */
    private var verifyDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the raw length, so with codeLength 4 the text "12 34" has length 5 and enables
        // continue. Each change also clears any shown error.
        viewModel.code.observe(viewLifecycleOwner, Observer {
                viewModel.codeInputState.value = it.length >= codeLength
                viewModel.btnContinueState.value = it.length >= codeLength
                viewModel.error.postValue("")
        })
    }

    override fun onDestroyView() {
        timer?.cancel()
        verifyDisposable?.dispose()
        super.onDestroyView()
    }

    protected fun initTimer() {
        // Counts down 60 s in 1 s steps. Integer division truncates the remaining time, so 59500
        // ms shows as 59 seconds.
        timer = object: CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                viewModel.counterText.value =getString(R.string.after_s_seconds, millisUntilFinished / 1000)
            }

            override fun onFinish() {
                viewModel.counterShow.value = View.INVISIBLE
                viewModel.againEnableState.value = true
            }
        }
        // While counting, the counter is visible and resend is disabled; onFinish hides the
        // counter and enables resend.
        timer?.start()
        viewModel.counterShow.value = View.VISIBLE
        viewModel.againEnableState.value = false
    }

    /**
     * Builds the text "first phone second" with the phone colored and tappable. A null hint is
     * returned unchanged.
     */
    protected fun makeSpannableHint(hint: TextView?, firstPartString: Int, secondPartString: Int, phone: String): TextView? {
        if (hint != null) {
            val firstPartSpannable = SpannableStringBuilder()
                .append(getString(firstPartString)).append(" ")
        val secondPartSpannable = SpannableStringBuilder()
                .append(createClickSpan(phone, phone, ::openCallDeal))

            val color = ForegroundColorSpan(hint.resources.getColor(R.color.primary))

            // color the clickable phone part
            val start = firstPartSpannable.length

                // The phone span is appended after start is taken, so the color range begins
                // exactly at the phone number.
                firstPartSpannable.append(secondPartSpannable)
            firstPartSpannable.append(" ")
            // Coloring covers the phone and its trailing space. The end is exclusive, so the
            // second string appended next stays uncolored.
            firstPartSpannable.setSpan(color, start, firstPartSpannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            hint.text = firstPartSpannable.append(getString(secondPartString))
            // Without LinkMovementMethod, the ClickableSpan inside the TextView would not receive
            // taps.
            hint.movementMethod = LinkMovementMethod.getInstance()
        }
        return hint
    }

    /**
     * Wraps spanText in a clickable span that passes phone to the action, and turns off the
     * default link underline.
     */
    private fun createClickSpan(spanText: String, phone: String, clickSpanAction: (String) -> Unit): SpannableStringBuilder {
        val spanableText = SpannableStringBuilder(spanText)
        val clickableSpan = object: ClickableSpan() {
            override fun onClick(textView: View) {
                clickSpanAction.invoke(phone)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spanableText.setSpan(clickableSpan, 0, spanableText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanableText
    }

    /**
     * Opens the dialer with the number prefilled. Any exception, such as no app handling
     * ACTION_DIAL, goes to errorHandler rather than crashing.
     */
    private fun openCallDeal(phone: String) {
        try {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (ex: Exception) {
            errorHandler.processError(requireActivity(), Event.OpenCallDealFail, ex, "Phone not correct")
        }
    }

    /**
     * Does nothing if no code has been entered. Spaces are stripped before sending, and the shared
     * loader is on from subscribe until the request ends either way.
     */
    protected open fun verify() {
        ErrorHandling.addBreadcrumb("onCodeClick: "+ javaClass.name, Breadcrumb.Type.NAVIGATION)
        viewModel.code.value?.let {code->
            val phone = activityViewModel.fullPhone
            verifyDisposable = profileInteractor.authVerify(phone, code.replace(" ", ""), checkType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { startTask() }
                .doFinally { endTask() }
                .subscribe({ (_, currentUser) ->
                    EventLogger.logEvent("LogIn")
                    // The phone is stored with a leading "+" added before saving it with its
                    // prefix.
                    val loginPhone = "+${activityViewModel.fullPhone}"
                    AppSettings.setLoginPhone(loginPhone)
                    AppSettings.setPrefixPhone(activityViewModel.phonePrefix)
                    // The ban check comes first, so a banned user is never shown the name dialog
                    // or the PIN setup.
                    if (currentUser.isBanned) {
                        Toast.makeText(requireContext(), getString(R.string.login_activity_user_banned), Toast.LENGTH_LONG).show()
                        activity?.finish()
                    } else if (Strings.validateUserName(currentUser)) {
                        finishLogIn()
                    } else {
                        // Login resumes through onNameChangeSuccessful once the dialog reports a
                        // saved name.
                        ChangeNameDialogFragment.start(parentFragmentManager).setTargetFragment(this, REQUEST_CHANGE_NAME)
                    }
                }, { throwable ->
                    errorHandler.processError(requireActivity(), Event.VerifyPhoneFail, throwable, getString(R.string.login_code_verify_error))
                    // LoginException errors are reported only through errorHandler; all other
                    // errors also go to HTTP error handling.
                    if (throwable !is LoginException) {
                        ErrorHandling.handleHttpError(throwable)
                    }
                })
        }
    }

    override fun onError() {
    }

    private fun finishLogIn() {
        // When a PIN rebuild is requested, the old PIN is removed before the new one is created.
        if (activityViewModel.recreatePinCode) {
            profileInteractor.removePinCode()
        }
        // PIN creation runs only if PINs are allowed and either none exists or a rebuild was asked
        // for; for example hasPinCode true and recreatePinCode false skips it and closes login.
        if ((!activityViewModel.hasPinCode || activityViewModel.recreatePinCode) && activityViewModel.allowPinCode) {
                startActivityForResult(Intent(requireContext(), PinCodeCreateActivity::class.java)
                    .putExtra("phone", activityViewModel.fullPhone)
                    .putExtra("pinCodeLength", activityViewModel.pinCodeLength),
                    REQUEST_CREATE_PIN_CODE)
        } else {
            (activity as? LoginActions)?.closeLogin()
        }
    }

    /**
     * A created PIN closes login. Any other result, such as a cancel, pops back one navigation
     * step.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CREATE_PIN_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    (activity as LoginActions).closeLogin()
                } else {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Subclasses can override these hooks to add their own progress UI around verify.
     */
    open fun endTask() {
        activityViewModel.loader.postValue(false)
    }

    open fun startTask() {
        activityViewModel.loader.postValue(true)
    }

    /**
     * Called by the name dialog after a valid name is saved, finishing login as if the name had
     * passed validation.
     */
    override fun onNameChangeSuccessful() {
        finishLogIn()
    }

    /**
     * Asks the server to send an SMS code. SMS listening starts on the activity when the request
     * is subscribed, before any reply arrives.
     */
    protected fun sms(phone: String, success: (() -> Unit)? = null) {
        ErrorHandling.addBreadcrumb("requestSMSCode: " + javaClass.name, Breadcrumb.Type.NAVIGATION)
        EventLogger.logEvent("VerifyPhoneRequest")
        profileInteractor.authSms(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                activityViewModel.loader.postValue(true)
                (activity as? LoginActions)?.startSMSListening()
            }
            .doFinally { activityViewModel.loader.postValue(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // success runs only for a valid reply. Otherwise the parsed errors are shown one
                // per line.
                if (it.isValid) {
                    success?.invoke()
                } else viewModel.error.postValue(it.parsedErrors.joinToString("\n"))
            }, {
                // Network or other failures show a generic message and are logged as warnings.
                errorHandler.processError(
                    requireActivity(),
                    Event.LogInBySmsFail,
                    getString(R.string.login_phone_verify_error)
                )
                ErrorHandling.handleWarningException(it)
            }).disposeOnStop()
    }

    /**
     * Asks the server to deliver the code by phone call. Unlike sms, no SMS listening is started.
     */
    protected fun call(phone: String, success: (() -> Unit)? = null) {
        ErrorHandling.addBreadcrumb("requestCallCode: " + javaClass.name, Breadcrumb.Type.NAVIGATION)
        EventLogger.logEvent("VerifyPhoneByCallRequest")
        profileInteractor.authByCall(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { activityViewModel.loader.postValue(true) }
            .doFinally { activityViewModel.loader.postValue(false) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.isValid) {
                    success?.invoke()
                } else {
                    viewModel.error.postValue(it.parsedErrors.joinToString("\n"))
                    // An invalid reply both shows the errors and reports them through
                    // errorHandler, which sms does not do.
                    errorHandler.processError(requireActivity(), Event.LogInByCallFail, *it.parsedErrors.toTypedArray())
                }
            }, {
                errorHandler.processError(requireActivity(), Event.LogInByCallFail, it, getString(R.string.login_phone_verify_error))
                ErrorHandling.handleWarningException(it)
            })
            .disposeOnStop()
    }

}
