/*
 * Shows a non-cancellable dialog where the user types a new name, checks it as they type, sends it
 * to the server and reloads the profile, then reports the result to a listener chosen at attach
 * time. Text changes are checked by Validator off the main thread and turn the positive button on
 * or off. Button clicks, wired up in onResume, start saveName. The checking, click and save
 * subscriptions all go into one CompositeDisposable, which is cleared in onDestroyView.
 */
package tj.somon.somontj.ui.login

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.R
import tj.somon.somontj.databinding.DialogChangeNameBinding
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.retrofit.Requests
import tj.somon.somontj.utils.Validator

import retrofit2.HttpException

@AndroidEntryPoint(DialogFragment::class)
class ChangeNameDialogFragment : Hilt_ChangeNameDialogFragment() {

    private var binding: DialogChangeNameBinding? = null
    private var mPositiveButton: Button? = null
    /**
     * clear() in onDestroyView disposes the current subscriptions but leaves the container open,
     * so onResume and saveName can still add to it afterwards.
     */
    var mCompositeDisposable = CompositeDisposable()
    @Inject
    lateinit var profileInteractor: ProfileInteractor

    var mListener: SaveNameDialogListener? = null

    override fun onAttach(aContext: Context) {
        super.onAttach(aContext)
        // The listener is looked up in this order: target fragment, then parent fragment, then the
        // hosting context. If none of them implements SaveNameDialogListener, attaching throws
        // ClassCastException.
        if (targetFragment is SaveNameDialogListener) {
            mListener = targetFragment!! as SaveNameDialogListener
        } else if (parentFragment is SaveNameDialogListener) {
            mListener = parentFragment!! as SaveNameDialogListener
        } else if (aContext is SaveNameDialogListener) {
            mListener = aContext
        } else {
            throw ClassCastException("$aContext must implement SaveNameDialogListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val binding = DialogChangeNameBinding.inflate(layoutInflater)
        this.binding = binding

        // The progress indicator stays hidden until a save starts.
        binding.progress?.visibility = View.GONE

        this.binding?.pnlName?.setErrorEnabled(true)
        // skipInitialValue skips the text already in the field, so the button stays disabled from
        // onResume until the user edits the name.
        mCompositeDisposable.add(RxTextView
            .textChanges(this.binding?.pnlName?.editText!!)
            .skipInitialValue()
            .observeOn(Schedulers.computation())
            .map { Validator.validateName(it.toString()) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isValidNickname ->
                if (isValidNickname) {
                    // Valid input clears the error. Invalid input only disables the button, so an
                    // earlier server error stays visible.
                    this.binding?.pnlName?.setError(null, true)
                    mPositiveButton?.isEnabled = true
                } else {
                    mPositiveButton?.isEnabled = false
                }
            }, { Timber.e(it) }, { Timber.v("Completed") })
        )

        builder.setView(binding.root)

        builder.setMessage(R.string.dialog_change_name_title)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_change_name_save_button) { dialog, which -> }
        val alertDialog = builder.create()

        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
        // Swallow the back key so the dialog cannot be dismissed without saving
        alertDialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            keyCode ==
                KeyEvent.KEYCODE_BACK
        })

        return alertDialog
    }
    override fun onDestroyView() {
        mCompositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The positive button exists only after the dialog is shown, which is why it is looked up
        // here and not in onCreateDialog.
        val currentDialog = dialog as AlertDialog? ?: return
        val button = currentDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        mPositiveButton = button
        if (button != null) {
            button.isEnabled = false
            val disposable = RxView.clicks(button)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // The button is disabled at once, so a second tap cannot start a parallel save
                    // while one is running.
                    mPositiveButton?.isEnabled = false
                    binding?.progress?.visibility = View.VISIBLE
                }
                .subscribe {
                    mCompositeDisposable.add(saveName(currentDialog))
                }
            mCompositeDisposable.add(disposable)
        }
    }

    /**
     * On an HTTP success, the profile is reloaded with getProfile(true). A non-success response is
     * wrapped in HttpException, so it reaches the same error handler as network failures. The !!
     * means a missing binding or empty field value throws when this is called.
     */
    fun saveName(aDialog: AlertDialog): Disposable {
        return Requests.saveUserName(binding?.pnlName?.value!!)
            .subscribeOn(Schedulers.io())
            .flatMap {
                if (it.isSuccessful) {
                    profileInteractor.getProfile(true)
                } else {
                    Single.error<Profile>(HttpException(it))
                }
            }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            {
                binding?.progress?.visibility = View.GONE
                // The button is turned back on before the dialog closes and the listener is told
                // of the success.
                mPositiveButton?.isEnabled = true
                mListener?.onNameChangeSuccessful()
                aDialog.dismiss()
            },
            {
                // On error the button stays disabled. It turns back on only when a later edit
                // passes validation.
                binding?.progress?.visibility = View.GONE
                mListener?.onError()
                if (it is HttpException) {
                    val errorBody = it.response()?.errorBody()
                    if (errorBody != null) {
                        try {
                            val errorString: String = errorBody.string()
                            // The error body is read as a JSON map of field names to message
                            // lists. For example, {"name":["too short","bad chars"]} shows "too
                            // short\nbad chars" under the field. A map without a "name" key clears
                            // the error, and a body that does not parse falls back to the toast.
                            val typeToken = object : TypeToken<HashMap<String, List<String>>>() {}.type
                            val errors: HashMap<String, List<String>> = Gson().fromJson(errorString, typeToken)
                            binding?.pnlName?.setError(errors["name"]?.joinToString("\n"))
                        } catch (e: Exception) {
                            Timber.e(e)
                            Toast.makeText(requireActivity(), R.string.dialog_change_name_save_error, Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        Toast.makeText(requireActivity(), R.string.dialog_change_name_save_error, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(requireActivity(), R.string.dialog_change_name_save_error, Toast.LENGTH_SHORT).show()
                }
            }
        )
    }

        override fun onStart() {
        super.onStart()
        binding?.pnlName?.clearFocus()
    }

    companion object {
        @JvmStatic
        fun start(fragmentManager: FragmentManager): Fragment {
            // The tag lookup means repeated calls return the existing "change_name" fragment and
            // do not show a second dialog.
            var fragment = fragmentManager.findFragmentByTag("change_name")
            if (fragment == null) {
                fragment = ChangeNameDialogFragment()
                fragment.show(fragmentManager, "change_name")
            }
            return fragment
        }
    }
}
