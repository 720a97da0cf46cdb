/*
 * Declares the three roles of the send-CV screen. The view exposes the form fields and shows
 * errors per field. The model holds the attached file's URI, checks the file and ad, and sends the
 * request. The presenter handles attaching, the picker result, sending and saving state.
 */
package tj.somon.somontj.ui.detail.cv

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import io.reactivex.Single
import okhttp3.ResponseBody

/** The send-CV screen: its view, its model (the attached file and the request) and presenter. */
interface CvMVP {

    interface View {
        fun setSubTitle(aAddTitle: String)
        fun showFileExplorer()
        fun showAttachedFile(aUri: Uri)
        fun showAttachedFileInvalid()
        fun showGetFileError()
        /**
         * These getters hand the form's current values to whoever builds the request.
         */
        fun getPhone(): String
        fun getEmail(): String
        fun getText(): String
        fun setPhone(s: String?)
        fun setEmail(s: String?)
        fun setText(s: String?)
        fun showNetworkError()
        /**
         * Each field's error display takes a list of messages.
         */
        fun showPhoneErrors(aErrors: List<String>)
        fun showEmailErrors(aErrors: List<String>)
        fun showTextErrors(aErrors: List<String>)
        fun showFileErrors(aErrors: List<String>)
        fun onCvSent()
        fun showAdInvalid()
        fun showProgress()
        fun hideProgress()
        fun showError(s: String?)
    }

    interface Model {
        val uri: Uri?
        val adTitle: String
        fun storeUri(uri: Uri?)
        fun isFileValid(uri: Uri): Boolean
        fun isFileSizeValid(uri: Uri): Boolean
        fun isAdValid(): Boolean
        /**
         * Emits the server's raw response body when the request completes.
         */
        fun sendFile(adId: Int, email: String, phone: String, comment: String): Single<ResponseBody>
    }

    interface Presenter {
        fun onAttachCvFile()
        /**
         * Receives the request code, result code and data Intent, as returned to onActivityResult.
         */
        fun result(aRequestCode: Int, aResultCode: Int, aData: Intent?)
        fun sendCv(aAdId: Int)
        fun saveState(aOutState: Bundle)
        fun restoreState(aSavedInstanceState: Bundle)
        fun clearCvFile()
    }
}
