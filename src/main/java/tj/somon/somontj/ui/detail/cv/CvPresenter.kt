/*
 * Runs the send-CV form for one ad. It registers as a lifecycle observer of the assisted owner,
 * pre-fills phone and e-mail from the profile, and accepts a picked file only after the model's
 * type and size checks. It sends the form through the model with progress and analytics events.
 * Every subscription goes into one CompositeDisposable, so stopping the owner drops a profile load
 * or send that is still running. saveState and restoreState move the URI and the three text fields
 * through a Bundle under the companion keys.
 */
package tj.somon.somontj.ui.detail.cv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.io.IOException
import retrofit2.HttpException
import timber.log.Timber
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker

/**
 * The send-CV presenter. It follows the
 * owner's lifecycle: on create it fills the contacts from the profile, on stop it drops pending
 * requests.
 */
class CvPresenter @AssistedInject constructor(
    private val profileInteractor: ProfileInteractor,
    private val eventTracker: EventTracker,
    @Assisted private val lifecycleOwner: LifecycleOwner,
    @Assisted private val view: CvMVP.View,
    @Assisted private val model: CvMVP.Model,
) : CvMVP.Presenter, DefaultLifecycleObserver {

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so later sends
     * from the same instance still work.
     */
    private val disposables = CompositeDisposable()

    /**
     * If the owner is already past CREATED when the observer is added, the lifecycle replays the
     * missed events at once, so onCreate still runs.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        view.setSubTitle(model.adTitle)
        // Fields are filled only while empty, so text the user typed or restoreState put back is
        // kept when the profile arrives later. A failed load is only logged and leaves the fields
        // as they are.
        profileInteractor.getProfile(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = Timber::w) { profile ->
                if (view.getPhone().isEmpty()) view.setPhone(profile.phone)
                if (view.getEmail().isEmpty()) view.setEmail(profile.email)
            }
            .addTo(disposables)
    }

    /**
     * Disposing a running send skips its success and error handlers, but its doFinally still runs
     * and hides the progress.
     */
    override fun onStop(owner: LifecycleOwner) {
        disposables.clear()
    }

    /**
     * Unregistering on destroy lets the owner's lifecycle release this presenter.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    override fun onAttachCvFile() = view.showFileExplorer()

    override fun result(aRequestCode: Int, aResultCode: Int, aData: Intent?) {
        // Cancelled picks, other request codes and a missing Intent return silently.
        if (aRequestCode != REQUEST_FILE || aResultCode != Activity.RESULT_OK || aData == null) return
        val uri = aData.data ?: return view.showGetFileError()
        // A URI reaches the model only after both checks pass, so a rejected pick leaves any
        // earlier attachment in place.
        if (model.isFileValid(uri) && model.isFileSizeValid(uri)) {
            model.storeUri(uri)
            view.showAttachedFile(uri)
        } else view.showAttachedFileInvalid()
    }

    override fun sendCv(aAdId: Int) {
        if (!model.isAdValid()) return view.showAdInvalid()
        // The id is read once, so the request and success events carry the same user id.
        val userId = AppSettings.getProfileId()
        eventTracker.logEvent(Event.SendCVRequestEvent(aAdId, userId), AnalyticsType.DEFAULT)
        // The form values are read from the view at this moment. doOnSubscribe and doFinally
        // bracket the progress indicator for success, error and disposal alike.
        model.sendFile(aAdId, view.getEmail(), view.getPhone(), view.getText())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { view.showProgress() }
            .doFinally { view.hideProgress() }
            .subscribeBy(onError = ::processError) {
                eventTracker.logEvent(Event.SendCVSuccessEvent(aAdId, userId), AnalyticsType.DEFAULT)
                view.onCvSent()
            }
            .addTo(disposables)
    }

    override fun saveState(aOutState: Bundle) {
        // Without an attachment the key is left out, and restoreState then reads null and shows
        // nothing.
        model.uri?.let { aOutState.putParcelable(EXTRA_URI, it) }
        aOutState.putString(EXTRA_PHONE, view.getPhone())
        aOutState.putString(EXTRA_EMAIL, view.getEmail())
        aOutState.putString(EXTRA_TEXT, view.getText())
    }

    override fun restoreState(aSavedInstanceState: Bundle) {
        // API 33 added the typed getParcelable overload; older releases need the deprecated
        // untyped one.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            aSavedInstanceState.getParcelable(EXTRA_URI, Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            aSavedInstanceState.getParcelable(EXTRA_URI)
        }
        // The restored URI goes straight into the model and view, without the checks that result
        // applies.
        if (uri != null) {
            model.storeUri(uri)
            view.showAttachedFile(uri)
        }
        // A missing key yields null for that field.
        view.setEmail(aSavedInstanceState.getString(EXTRA_EMAIL))
        view.setPhone(aSavedInstanceState.getString(EXTRA_PHONE))
        view.setText(aSavedInstanceState.getString(EXTRA_TEXT))
    }

    /**
     * A null URI detaches the file, so saveState no longer writes EXTRA_URI.
     */
    override fun clearCvFile() = model.storeUri(null)

    /**
     * Field errors of a rejected request go to their field (the first field found, in the order
     * phone, e-mail, text, file); other failures show a network or file error.
     */
    private fun processError(error: Throwable) {
        Timber.w(error)
        when (error) {
            is HttpException -> {
                // An unreadable body or non-map JSON becomes null and leads to the network error.
                // For example, {"sender_email":["invalid"],"text":["too short"]} shows only the
                // e-mail errors.
                val errors: Map<String, List<String>>? = try {
                    Gson().fromJson(error.response()?.errorBody()?.string(), object : TypeToken<Map<String, List<String>>>() {}.type)
                } catch (e: Exception) {
                    null
                }
                when {
                    errors == null -> view.showNetworkError()
                    "sender_phone" in errors -> view.showPhoneErrors(errors.getValue("sender_phone"))
                    "sender_email" in errors -> view.showEmailErrors(errors.getValue("sender_email"))
                    "text" in errors -> view.showTextErrors(errors.getValue("text"))
                    "cv_file" in errors -> view.showFileErrors(errors.getValue("cv_file"))
                    else -> view.showNetworkError()
                }
            }
            is IOException -> view.showError(error.message)
            else -> view.showNetworkError()
        }
    }

    /**
     * Dagger generates this factory; callers pass the owner, view and model, and the graph
     * supplies the interactor and tracker.
     */
    @AssistedFactory
    interface Factory {
        fun create(lifecycleOwner: LifecycleOwner, view: CvMVP.View, model: CvMVP.Model): CvPresenter
    }

    companion object {
        const val EXTRA_URI = "com.syverix.uneguimn.EXTRA_URI"
        private const val EXTRA_PHONE = "com.syverix.uneguimn.EXTRA_PHONE"
        private const val EXTRA_EMAIL = "com.syverix.uneguimn.EXTRA_EMAIL"
        private const val EXTRA_TEXT = "com.syverix.uneguimn.EXTRA_TEXT"
        /**
         * result ignores any activity result whose request code differs from this value.
         */
        private const val REQUEST_FILE = 11
    }
}
