/*
 * Shows a bottom sheet where the user enters phone, name and email to buy a car check report, then
 * opens the server's payment page. The layout is bound to a CarCheckViewModel shared with the host
 * activity. Continue shows a confirmation dialog, and OK calls the host AdActivity's buyCarCheck
 * with the "reportId" argument. On success the sheet closes and the redirect opens in a browser;
 * otherwise server field errors go to the matching input layouts, or the failure message goes to
 * the view model. Any edit to a field clears all three field errors.
 */
package tj.somon.somontj.ui.detail

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syverix.uneguimn.R
import com.universal.view.openBrowser
import timber.log.Timber
import tj.somon.somontj.databinding.FragmentCarCheckBuyBinding
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.retrofit.response.CarCheckBuyError
import tj.somon.somontj.ui.detail.adapter.ImageSliderAdapter
import tj.somon.somontj.ui.detail.viewmodel.CarCheckViewModel

class CarCheckBuySheetFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and reset to null in onDestroyView, so every view access uses safe calls
     * and does nothing once the view is gone.
     */
    private var _binding: FragmentCarCheckBuyBinding? = null
    val binding get() = _binding

    /**
     * Scoped to the activity, so its state outlives this sheet and is shared with the activity's
     * other screens.
     */
    private val viewModel: CarCheckViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.CarCheckBottomSheetTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCarCheckBuyBinding.inflate(inflater)
        _binding?.carCheckViewModel = this.viewModel
        // Lets LiveData expressions in the layout refresh the views.
        _binding?.lifecycleOwner = this
        return _binding?.root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears an error message that a previous showing of the sheet may have left in the shared
        // view model.
        viewModel.error.value = ""

        _binding?.pager?.let {
            it.adapter = ImageSliderAdapter()
            it.startAutoScroll(3000)
            it.setInterval(3000)
        }
        // The dots indicator follows the pager's pages.
        _binding?.dots?.attachViewPager(binding?.pager)

        // Runs before the watchers below are added, so the phone mask's watcher runs first on each
        // edit.
        initPhoneMask()

        clearErrors()

        _binding?.etPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                clearErrors()
            }
        })

        _binding?.etName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                clearErrors()
            }
        })

        _binding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                clearErrors()
            }
        })

        _binding?.buttonContinue?.setOnClickListener {
            // Values are read when Continue is tapped, so edits made while the confirmation dialog
            // is open are not sent.
            val phone = binding?.etPhone?.text.toString()
            val name = binding?.etName?.text.toString()
            val email = binding?.etEmail?.text.toString()
            // Throws if the host is not an AdActivity.
            val activity = requireActivity() as AdActivity
            AlertDialog.Builder(requireContext()).setMessage(
                if (arguments?.getBoolean("isSignIn") == true) R.string.car_check_buy_you_get_report_on_email
                else R.string.car_check_buy_you_get_report_on_email_not_auth
            ).setPositiveButton(
                R.string.alertOKButton
            ) { dialog, which ->
                activity.showProgressDialog(getString(R.string.loading))
                // A missing argument sends an empty report id.
                val reportId = arguments?.getString("reportId") ?: ""
                activity.mAdvertInteractor.buyCarCheck(reportId, email, phone, name).subscribe({
                    // The progress dialog is hidden in both the result and the error callback.
                    activity.hideProgressDialog()
                    if (it.success) {
                        // Allows state loss because the result can arrive after the fragment's
                        // state has been saved.
                        dismissAllowingStateLoss()
                        // The redirect is appended directly to the server address, so it must be a
                        // path relative to that address.
                        openBrowser("${AppCustomization.serverAddress}${it.redirect}")
                    } else {
                        handleErrors(it.errors)
                    }
                }, {
                    activity.hideProgressDialog()
                    Timber.e(it)
                    viewModel.error.value = it.localizedMessage
                })
                // Closes the confirmation dialog as soon as the request starts, without waiting
                // for the result.
                dialog.dismiss()
            }.setNegativeButton(R.string.cancel, null).create().show()
        }

    }

    // Keeps a leading "+" in the phone field and drops a "+" typed at the end
    private fun initPhoneMask() {
        _binding?.etPhone?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Example: typing "9" into an empty field gives "+9" with the cursor at the end.
            // Typing "+" after "+99" gives "+99", which is cut back to "+99". Each setText fires
            // this watcher again, and the second pass stops because the text now has a "+" that is
            // not last. An empty field is left unchanged.
            override fun afterTextChanged(editable: Editable?) {

                if (editable.toString() != "+" && !editable.toString().contains("+") && editable.toString().length > 0) {
                    val text = "+${_binding?.etPhone?.text}"
                    _binding?.etPhone?.setText(text)
                    _binding?.etPhone?.setSelection(text.length)
                } else {
                    if (editable.toString().length > 1 && editable != null && editable.last().toString() == "+") {
                        _binding?.etPhone?.setText(_binding?.etPhone?.text?.dropLast(1))
                        _binding?.etPhone?.setSelection(_binding?.etPhone?.text?.length ?: 0)
                    }
                }

            }
        })
    }

    /**
     * Null errors change nothing. A field shows an error only when its list is non-empty, and
     * several messages join with ", ", so ["a","b"] shows "a, b".
     */
    private fun handleErrors(errors: CarCheckBuyError?) {
        errors?.let {
            _binding?.tilPhone?.isErrorEnabled = errors.phone?.isNotEmpty() ?: false
            _binding?.tilPhone?.error = errors.phone?.joinToString()
            _binding?.tilName?.isErrorEnabled = errors.name?.isNotEmpty() ?: false
            _binding?.tilName?.error = errors.name?.joinToString()
            _binding?.tilEmail?.isErrorEnabled = errors.email?.isNotEmpty() ?: false
            _binding?.tilEmail?.error = errors.email?.joinToString()
        }
    }

    private fun clearErrors() {
        _binding?.tilPhone?.isErrorEnabled = false
        _binding?.tilName?.isErrorEnabled = false
        _binding?.tilEmail?.isErrorEnabled = false
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog
        // The sheet's container exists only once the dialog is showing, so this runs in onStart.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val screenHeight = Resources.getSystem().displayMetrics.heightPixels
            BottomSheetBehavior.from(it).apply {
                // Peek height is 90% of the full screen height, so a 2000 px screen gives 2000 -
                // 200 = 1800 px.
                peekHeight = screenHeight - (screenHeight * 0.1).toInt()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that no later callback reaches the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    companion object
}
