/*
 * Runs the send-CV form for one ad and reacts to the owner's lifecycle through @OnLifecycleEvent
 * methods. On create it sets the titles and fills phone and e-mail from the profile; on stop it
 * clears pending subscriptions; on destroy it unregisters. The profile interactor is injected from
 * the application component during construction. A picked file is stored in the model before
 * validation, and the view then shows it as attached or invalid. Sends log analytics events and
 * map server field errors to the matching view fields.
 */
package tj.somon.somontj.ui.detail.cv

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.sentry.event.Breadcrumb
import java.io.IOException
import javax.inject.Inject
import retrofit2.HttpException
import timber.log.Timber
import tj.somon.somontj.Application
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.statistic.EventLogger

class CvPresenter(
        aLifecycleOwner: LifecycleOwner,
        private val mView: CvMVP.View,
        private val mModel: CvMVP.Model
) : CvMVP.Presenter, LifecycleObserver {
    /**
     * Filled by the inject call in init; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var profileInteractor: ProfileInteractor
    private val mDisposable = CompositeDisposable()
    /**
     * Kept only so destroy can unregister and then release the owner.
     */
    private var mLifecycleOwner: LifecycleOwner? = null

    init {
        mLifecycleOwner = aLifecycleOwner
        aLifecycleOwner.lifecycle.addObserver(this)
        // Injection here must finish before onInitialize reads profileInteractor on ON_CREATE.
        Application.getInstance().componentHolder.appComponent.inject(this)
    }

    /**
     * Disposing an in-flight send skips its handlers but still runs doFinally, which hides the
     * progress.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onDetach() {
        mDisposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onAttach() {
    }

    override fun onAttachCvFile() {
        mView.showFileExplorer()
    }

    override fun result(aRequestCode: Int, aResultCode: Int, aData: Intent?) {
        // Request code 11 marks the file pick; any other code, a cancel or missing data is
        // ignored.
        if (aRequestCode == 11 && aResultCode == Activity.RESULT_OK && aData != null) {
            val uri = aData.data
            if (uri == null) {
                mView.showGetFileError()
                return
            }
            // Records the picked URI as a user breadcrumb for later error reports.
            ErrorHandling.addBreadcrumb("Get CV fileName: mUri: $uri", Breadcrumb.Type.USER)
            // The URI is stored before validation, so a file that fails the checks stays in the
            // model and saveState writes it out.
            mModel.storeUri(uri)

            if (mModel.isFileValid(uri) && mModel.isFileSizeValid(uri)) {
                mView.showAttachedFile(uri)
            } else {
                mView.showAttachedFileInvalid()
            }
        }
    }

    override fun sendCv(aAdId: Int) {
        if (!mModel.isAdValid()) {
            mView.showAdInvalid()
            return
        }

        // The view's email, phone and text are read at call time. On success the body is read with
        // string(), which consumes and closes it, before SendCvSuccess is logged.
        val disposable = mModel.sendFile(aAdId, mView.email, mView.phone, mView.text)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { mView.showProgress() }
                .doFinally { mView.hideProgress() }
                .subscribe({ aResponseBody ->
                    aResponseBody.string()
                    EventLogger.logEvent("SendCvSuccess")
                    mView.onCvSent()
                }) { aThrowable ->
                    processError(aThrowable)
                }
        mDisposable.add(disposable)
    }

    override fun saveState(aOutState: Bundle) {
        val uri = mModel.uri
        if (uri != null) {
            // The URI key is written only when a file is attached; restoreState treats its absence
            // as no attachment.
            aOutState.putParcelable(EXTRA_URI, uri)
        }
        aOutState.putString(EXTRA_PHONE, mView.phone)
        aOutState.putString(EXTRA_EMAIL, mView.email)
        aOutState.putString(EXTRA_TEXT, mView.text)
    }

    override fun clearCvFile() {
        mModel.storeUri(null)
    }

    /**
     * A restored URI is re-checked with the same tests as result, so the view again shows it as
     * attached or invalid.
     */
    override fun restoreState(aSavedInstanceState: Bundle) {
        val uri = aSavedInstanceState.getParcelable<Uri>(EXTRA_URI)
        if (uri != null) {
            mModel.storeUri(uri)
            if (mModel.isFileValid(uri) && mModel.isFileSizeValid(uri)) {
                mView.showAttachedFile(uri)
            } else {
                mView.showAttachedFileInvalid()
            }
        }
        // Missing keys yield null for that field.
        mView.email = aSavedInstanceState.getString(EXTRA_EMAIL)
        mView.phone = aSavedInstanceState.getString(EXTRA_PHONE)
        mView.text = aSavedInstanceState.getString(EXTRA_TEXT)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onInitialize() {
        Timber.v("%s: onInitialize", javaClass.simpleName)
        mView.setTitle()
        mView.setSubTitle(mModel.adTitle)
        // blockingGet waits for the profile on the calling thread, once for each field. Both
        // fields are overwritten whether or not they already hold text.
        mView.phone = profileInteractor.profile.blockingGet()?.phone
        mView.email = profileInteractor.profile.blockingGet()?.email

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        Timber.v("%s: destroy", javaClass.simpleName)
        // The !! throws if destroy runs again after the reference was cleared.
        mLifecycleOwner!!.lifecycle.removeObserver(this)
        mLifecycleOwner = null
    }

    /**
     * Field errors are shown by priority: phone, then e-mail, then text, then file, and only the
     * first match is shown. For example, {"text":["short"],"cv_file":["big"]} shows only the text
     * errors. A missing response, an unreadable body or a failed parse lands in the catch and
     * shows the network error.
     */
    private fun processError(aThrowable: Throwable) {
        ErrorHandling.addBreadcrumb("Get CV fileName: mUri: $aThrowable", Breadcrumb.Type.USER)
        EventLogger.logEvent("SendCvFail")
        Timber.e(aThrowable)
        if (aThrowable is HttpException) {
            try {
                val responseBody = aThrowable.response()!!.errorBody()
                val json = responseBody?.string()
                val gson = Gson()
                val errorsMap = gson.fromJson<HashMap<String, List<String>>>(json, object : TypeToken<HashMap<String, List<String>>>() {}.type)
                when {
                    errorsMap == null -> mView.showNetworkError()
                    errorsMap.containsKey("sender_phone") -> mView.showPhoneErrors(errorsMap["sender_phone"])
                    errorsMap.containsKey("sender_email") -> mView.showEmailErrors(errorsMap["sender_email"])
                    errorsMap.containsKey("text") -> mView.showTextErrors(errorsMap["text"])
                    errorsMap.containsKey("cv_file") -> mView.showFileErrors(errorsMap["cv_file"])
                }
            } catch (e: Exception) {
                ErrorHandling.handleWarningException(aThrowable)
                mView.showNetworkError()
            }

        } else if (aThrowable is IOException) {
            // Non-HTTP failures are reported as warnings; I/O errors show their own message, and
            // anything else shows the generic network error.
            ErrorHandling.handleWarningException(aThrowable)
            mView.showError(aThrowable.message)
        } else {
            ErrorHandling.handleWarningException(aThrowable)
            mView.showNetworkError()
        }

    }

    companion object {
        /**
         * Bundle keys shared by saveState and restoreState; only EXTRA_URI is visible outside this
         * class.
         */
        const val EXTRA_URI = "com.syverix.uneguimn.EXTRA_URI"
        private const val EXTRA_PHONE = "com.syverix.uneguimn.EXTRA_PHONE"
        private const val EXTRA_EMAIL = "com.syverix.uneguimn.EXTRA_EMAIL"
        private const val EXTRA_TEXT = "com.syverix.uneguimn.EXTRA_TEXT"
    }
}
