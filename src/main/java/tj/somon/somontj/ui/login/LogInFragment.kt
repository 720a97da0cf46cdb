/*
 * Drives the phone-number login screen: the user picks a country prefix from a spinner, types a
 * number against that prefix's mask, accepts the terms and presses next. State lives in a
 * LogInViewModel scoped to the host activity, and this fragment fills the prefix spinner, mask and
 * hint from it and enables the continue button from the phone and terms values. Pressing next
 * checks for a pin code first when allowed, and otherwise requests a verification code by call or
 * by SMS through ProfileInteractor before moving to the matching verification screen. Each request
 * disables the next button and shows the loader until the request ends.
 */
package tj.somon.somontj.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import tj.somon.somontj.helper.ErrorHandling.Breadcrumb
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.R
import tj.somon.somontj.databinding.FragmentLogInBinding
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.ui.common.BaseFragment
import tj.somon.somontj.ui.error.ErrorHandler
import tj.somon.somontj.ui.login.viewmodel.LogInViewModel

/**
 * Hilt generates Hilt_LogInFragment as the real superclass, and BaseFragment is named here as the
 * class it extends in turn.
 */
@AndroidEntryPoint(BaseFragment::class)
class LogInFragment : Hilt_LogInFragment() {

    @Inject
    lateinit var profileInteractor: ProfileInteractor

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Scoped to the host activity rather than this fragment, so values such as phonePrefix and
     * hasPinCode outlive this view and remain available after navigating away.
     */
    internal val viewModel: LogInViewModel by activityViewModels()
    private val args: LogInFragmentArgs by navArgs()
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses ?. so callbacks that
     * arrive after the view is gone do nothing.
     */
    private var binding: FragmentLogInBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses the fragment's own layoutInflater and no parent container; the inflater argument is
        // ignored.
        binding = FragmentLogInBinding.inflate(layoutInflater)
        binding?.model = viewModel
        binding?.lifecycleOwner = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing happens while the phone value is null; otherwise the spinner's current prefix is
        // stored before logIn runs.
        binding?.next?.setOnClickListener {
            viewModel.phone.value?.let {
                viewModel.phonePrefix = binding?.spPhonePrefix?.selectedItem?.toString() ?: ""
                logIn()
            }
        }

        // This observer is tied to the view's lifecycle and is removed when the view is destroyed.
        // Every view access goes through binding?.
        viewModel.phonePrefixes.observe(viewLifecycleOwner, Observer { list ->
            val spAdapter = ArrayAdapter(
                requireContext(),
                R.layout.login_phone_spinner_item,
                list
            )
            spAdapter.setDropDownViewResource(R.layout.phone_spinner_item)
            binding?.spPhonePrefix?.adapter = spAdapter

            // getPosition returns -1 when the stored prefix is not in the list, for example while
            // it is still empty, and the spinner then keeps its default position.
            val spinnerPosition: Int = spAdapter.getPosition(viewModel.phonePrefix)

            if (spinnerPosition != -1) {
                binding?.spPhonePrefix?.setSelection(spinnerPosition)
            }

            // Called when the user picks a prefix and also when the spinner first lays out its
            // selection, so the hint and mask are set without user input.
            binding?.spPhonePrefix?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    viewModel.phonePrefix = binding?.spPhonePrefix?.selectedItem?.toString() ?: ""
                    binding?.phoneInput?.let { phoneInput ->
                        phoneInput.hint = viewModel.phoneFormats[viewModel.phonePrefix]?.replace(" ", "")?.replace("-", "_")
                        phoneInput.mask = viewModel.phoneFormats[viewModel.phonePrefix]?.replace("-", "#")
                    }
                }

                // An empty selection leaves the current prefix, hint and mask unchanged.
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }
            createBottomHint(list)
        })

        // Any edit clears the shown error and recomputes the input and button states.
        viewModel.phone.observe(viewLifecycleOwner, Observer {
            viewModel.error.postValue("")
            updatePhoneState()
        })

        // Toggling the terms checkbox only affects the continue button, through updatePhoneState.
        viewModel.termsAgree.observe(viewLifecycleOwner, Observer { updatePhoneState() })

        makeSpannableTermsHint()
    }

    /**
     * With pin codes allowed, a valid availability response leads to the pin code screen; an
     * invalid response or any error falls back to requesting a code by call or SMS.
     */
    private fun logIn() {
        if (viewModel.allowPinCode) {
            disposeOnStop(profileInteractor.isPinCodeAvailable(viewModel.fullPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    binding?.next?.isClickable = false
                    viewModel.loader.postValue(true)
                }
                .doFinally {
                    binding?.next?.isClickable = true
                    viewModel.loader.postValue(false)
                }
                .subscribe({ voidResponse ->
                    viewModel.hasPinCode = voidResponse.isValid

                    if (voidResponse.isValid)
                        findNavController().navigate(LogInFragmentDirections.actionPinCode())
                    else
                        logInOuter()
                }
                ) {
                    binding?.next?.isClickable = true
                    logInOuter()
                })
        } else {
            logInOuter()
        }
    }

    private fun logInOuter() {
        // The navigation argument wins if it asks for "call"; otherwise the first entry of
        // authTypes decides, and every other value leads to SMS.
        if (args.authType == "call" || viewModel.authTypes[0] == "call") {
            call(viewModel.fullPhone)
        } else {
            sms(viewModel.fullPhone)
        }
    }

    // Number of digit placeholders ("-") in the format of the selected prefix
    private fun getMaxLength(): Int {
        // Counting "-" in "-- --- ----" gives 9; an unknown prefix has no format and gives 0.
        val phoneFormat = viewModel.phoneFormats[viewModel.phonePrefix]
        return phoneFormat?.let { Regex("-").findAll(it).count() } ?: 0
    }

    private fun updatePhoneState() {
        // Elvis binds tighter than >=, so this compares the digit count to the maximum: "93 4__
        // ____" strips to "934", 3 < 9, so false.
        viewModel.phoneInputState.value = viewModel.phone.value?.replace(" ", "")?.replace("_", "")?.length ?: 0 >= getMaxLength()
        // Parsed as (phoneInputState ?: false) && termsAgree, and left null while termsAgree
        // itself is null.
        viewModel.btnContinueState.value = viewModel.termsAgree.value?.let { viewModel.phoneInputState.value ?: false && it }
    }

    /**
     * Produces first part, the prefixes joined by ", ", then second part; ["+992", "+7"] gives
     * "<first> +992, +7 <second>".
     */
    internal fun createBottomHint(prefixes: List<String?>) {
        val tv = binding?.tvBottomHint ?: return
        val text = SpannableStringBuilder()

        text.append(getString(R.string.fragment_log_in_under_button_hint_first_part))
        text.append(" ")

        prefixes.forEachIndexed { i, prefix ->
            text.append(prefix)
            if (i != prefixes.size - 1) {
                text.append(", ")
            }
        }

        text.append(" ")
        text.append(getString(R.string.fragment_log_in_under_button_hint_second_part))
        tv.text = text
    }

    /**
     * Returns the styled TextView, or null when the view is already gone.
     */
    private fun makeSpannableTermsHint(): AppCompatTextView? {
        val tv = binding?.terms ?: return null

        val text = SpannableStringBuilder()
        text.append(getString(R.string.fragment_log_in_middle_hint_first_part)).append(" ")

        // Arguments are evaluated left to right, so the start is the length before appending and
        // the end is the length after appending the link text and its trailing space; the color
        // covers both.
        text.setSpan(
            ForegroundColorSpan(tv.resources.getColor(R.color.primary)),
            text.length,
            text.append(createClickSpan(getString(R.string.fragment_log_in_middle_hint_terms), "https://www.classifieds.example/about/license/")).append(" ").length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        text.setSpan(
            ForegroundColorSpan(tv.resources.getColor(R.color.primary)),
            text.length,
            text.append(createClickSpan(getString(R.string.fragment_log_in_middle_hint_posting_rules), "https://www.classifieds.example/about/rules/")).append(" ").length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        text.append(getString(R.string.fragment_log_in_middle_hint_second_part)).append(" ")

        // The last link is appended without a trailing space, so its color ends at the end of the
        // text.
        text.setSpan(
            ForegroundColorSpan(tv.resources.getColor(R.color.primary)),
            text.length,
            text.append(createClickSpan(getString(R.string.fragment_log_in_middle_hint_policy), "https://www.classifieds.example/safety/")).length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        tv.text = text
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tv.movementMethod = LinkMovementMethod.getInstance()
        return tv
    }

    /**
     * Wraps the whole text in one ClickableSpan that opens the given URL.
     */
    private fun createClickSpan(spanText: String, url: String): SpannableStringBuilder {

        val spannableString = SpannableStringBuilder(spanText)

        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openBrowser(url)
            }

            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so the default link color and underline are skipped and the
                // surrounding ForegroundColorSpan sets the color.
                ds.isUnderlineText = false
            }
        }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    private fun openBrowser(url: String) {
        val i = Intent(Intent.ACTION_VIEW)
        // The ACTION_VIEW intent carries the URL as its data, so any app that handles it can open
        // the page.
        i.data = Uri.parse(url)
        startActivity(i)
    }

    override fun onDestroyView() {
        // Cleared before super so later callbacks see no binding.
        binding = null
        super.onDestroyView()
    }

    /**
     * On a valid response goes to the call-code screen; on an invalid one shows the joined server
     * errors and reports them; on an exception reports it with a generic message and logs it as a
     * warning.
     */
    private fun call(phone: String) {
        ErrorHandling.addBreadcrumb("requestCallCode: ${this::class.java.name}", Breadcrumb.Type.NAVIGATION)
        EventLogger.logEvent("VerifyPhoneByCallRequest")

        disposeOnStop(profileInteractor.authByCall(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding?.next?.isClickable = false
                viewModel.loader.postValue(true)
            }
            .doFinally {
                binding?.next?.isClickable = true
                viewModel.loader.postValue(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ smsResponse ->
                if (smsResponse.isValid) {
                    // Navigates to the call-code screen, where the code from the call is entered.
                    findNavController().navigate(LogInFragmentDirections.actionVerifyCallCode())
                } else {
                    // Server errors are joined one per line for the error text the view model
                    // exposes.
                    viewModel.error.postValue(smsResponse.parsedErrors.joinToString("\n"))
                    errorHandler.processError(
                        requireActivity(),
                        Event.LogInByCallFail,
                        *smsResponse.parsedErrors.toTypedArray()
                    )
                }
            })
            { throwable: Throwable ->
                binding?.next?.isClickable = true
                errorHandler.processError(
                    requireActivity(),
                    Event.LogInByCallFail,
                    throwable,
                    getString(R.string.login_phone_verify_error)
                )
                // Sent to ErrorHandling as a warning after the user-facing report.
                ErrorHandling.handleWarningException(throwable)
            })
    }

    /**
     * Follows the same steps as call but for SMS, and at subscription asks the activity, when it
     * implements LoginActions, to start listening for the incoming SMS before the request is
     * answered.
     */
    private fun sms(phone: String) {
        ErrorHandling.addBreadcrumb("requestSMSCode: ${this::class.java.name}", Breadcrumb.Type.NAVIGATION)
        EventLogger.logEvent("VerifyPhoneRequest")

        disposeOnStop(profileInteractor.authSms(phone)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                binding?.next?.isClickable = false
                viewModel.loader.postValue(true)
                (activity as? LoginActions)?.startSMSListening()
            }
            .doFinally {
                binding?.next?.isClickable = true
                viewModel.loader.postValue(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ smsResponse ->
                if (smsResponse.isValid) {
                    // Navigates to the SMS-code screen after the code has been sent.
                    findNavController().navigate(LogInFragmentDirections.actionVerifySmsCode())
                } else {
                    // Server errors are joined one per line, as in the call flow.
                    viewModel.error.postValue(smsResponse.parsedErrors.joinToString("\n"))
                    errorHandler.processError(
                        requireActivity(),
                        Event.LogInBySmsFail,
                        *smsResponse.parsedErrors.toTypedArray()
                    )
                }
            })
            { throwable: Throwable ->
                binding?.next?.isClickable = true
                errorHandler.processError(
                    requireActivity(),
                    Event.LogInBySmsFail,
                    throwable,
                    getString(R.string.login_phone_verify_error)
                )
                // Sent to ErrorHandling as a warning after the user-facing report.
                ErrorHandling.handleWarningException(throwable)
            })
    }
}
