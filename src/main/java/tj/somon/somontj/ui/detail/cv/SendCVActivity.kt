/*
 * Runs the screen where a user sends a CV for an ad: phone, email and message fields, an optional
 * attached file, and a send button. The ad id comes from the start intent and goes into the model
 * that the injected factory uses to build the presenter. Button clicks go to the presenter, which
 * calls back through the CvMVP.View methods here to show the file, errors, progress or success.
 * The file picker's result is passed on through onActivityResult, and presenter state goes through
 * the instance-state bundle in saveState and restoreState.
 */
package tj.somon.somontj.ui.detail.cv

import tj.somon.somontj.ui.BaseActivity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.databinding.ActivitySendCvBinding
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.Strings
import tj.somon.somontj.utils.Views

@AndroidEntryPoint(BaseActivity::class)
class SendCVActivity : Hilt_SendCVActivity(), CvMVP.View {
    private lateinit var binding: ActivitySendCvBinding

    @Inject
    lateinit var presenterFactory: CvPresenter.Factory

    @Inject
    lateinit var commonRepository: CommonRepository

    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Set only in onCreate, so any click or callback that reaches it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mCvPresenter: CvPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySendCvBinding.inflate(layoutInflater)
        setContentView(binding.root)

        enableToolbarWithHomeAsUp()
        // Falls back to -1 when the extra is missing; the model is still built with it, but sendCV
        // later ignores any id that is not above zero.
        val adItemId = intent.getIntExtra(EXTRA_AD_ITEM_ID, -1)
        mCvPresenter = presenterFactory.create(this, this, CvModel(this, adItemId, commonRepository))

        // The loader starts hidden and is shown only when the presenter calls showProgress.
        binding.layoutProgress.loader.isVisible = false

        val info = binding.tvInfoCv
        val contacts = getString(R.string.activity_send_cv_info)
        info.text = Strings.fromHtml(contacts)
        Views.linkify(info, true, resources.getColor(R.color.urlspan_color))

        binding.pnlEmail.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        binding.pnlEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        binding.pnlEmail.setMaxLines(1)

        binding.pnlPhone.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_PHONE)
        binding.pnlPhone.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        binding.pnlPhone.setMaxLines(1)

        binding.btnAttachCv.setOnClickListener { mCvPresenter.onAttachCvFile() }
        binding.btnSendCV.setOnClickListener { sendCV() }
        binding.ivClearAttachFile.setOnClickListener { clearAddedCvFile() }

        // Runs only when the activity is recreated, and reads what saveState wrote into
        // onSaveInstanceState's bundle.
        if (savedInstanceState != null) {
            mCvPresenter.restoreState(savedInstanceState)
            // No file shown after restoring, so drop the saved file uri
            if (binding.tvAttachCvInfo.text.isNullOrEmpty()) {
                savedInstanceState.putParcelable("com.syverix.uneguimn.EXTRA_URI", null)
            }
        }
        val profile = ProfileCache.getInstance().profile
        // Logs the request even for guests, using profile id -1 when the cache holds no profile.
        eventTracker.logEvent(Event.SendCVRequestEvent(adItemId, profile?.id ?: -1))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the presenter's entries go into the same bundle that restoreState
        // reads later.
        mCvPresenter.saveState(outState)
    }

    private fun sendCV() {
        // Reads the id from the intent again instead of keeping it, so an id of 0 or -1 makes the
        // send button do nothing.
        val id = intent.getIntExtra(EXTRA_AD_ITEM_ID, -1)
        if (id > 0) {
            mCvPresenter.sendCv(id)
        }
    }

    override fun setSubTitle(aAddTitle: String) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, whatever its request code, and the presenter decides whether
        // it belongs to the file chooser.
        mCvPresenter.result(requestCode, resultCode, data)
    }

    override fun showFileExplorer() {
        var chooseFile: Intent? = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile!!.addCategory(Intent.CATEGORY_OPENABLE)
        chooseFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        chooseFile.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        chooseFile.setType("*/*")

        // The chooser makes the user pick the app, and the request code passed here comes back in
        // onActivityResult.
        chooseFile = Intent.createChooser(chooseFile, getString(R.string.activity_send_cv_select_cv))
        startActivityForResult(chooseFile!!, 11)
    }

    override fun showAttachedFile(aUri: Uri) {
        Timber.d("Uri: %s", aUri.toString())

        val scheme = aUri.scheme
        if (ContentResolver.SCHEME_CONTENT == scheme) {
            val filename = getFileName(this, aUri)

            // The MIME type and extension are only logged and do not change what is shown.
            val mime = contentResolver.getType(aUri)
            val map = MimeTypeMap.getSingleton()
            val extension = map.getExtensionFromMimeType(mime)
            Timber.d("Content %s with mimetype: %s with extension %s", filename, mime, extension)

            binding.ivClearAttachFile.visibility = View.VISIBLE
            // If getFileName returned null, the label is left empty even though the clear button
            // is shown.
            binding.tvAttachCvInfo.text = filename
        } else if (ContentResolver.SCHEME_FILE == scheme) {
            Timber.d("File")
            val filename = aUri.lastPathSegment

            if (filename != null) {
                binding.ivClearAttachFile.visibility = View.VISIBLE
                binding.tvAttachCvInfo.text = filename
            }
        }
    }

    override fun showAttachedFileInvalid() {
        Toast.makeText(
            this,
            R.string.activity_send_cv_attached_file_invalid,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun showGetFileError() {
        Toast.makeText(
            this,
            R.string.activity_send_cv_cannot_get_file,
            Toast.LENGTH_LONG
        ).show()
    }

    override fun getPhone(): String {
        // These getters return the fields' current text, so the presenter reads whatever the user
        // has typed at the moment it asks.
        return binding.pnlPhone.value
    }

    override fun getEmail(): String {
        return binding.pnlEmail.value
    }

    override fun getText(): String {
        return binding.pnlMessage.value
    }

    override fun showNetworkError() {
        Toast.makeText(
            this@SendCVActivity,
            R.string.activity_send_cv_cannot_send_cv,
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Several validation messages become one error string, one message per line, for example ["a",
     * "b"] becomes "a\nb".
     */
    override fun showPhoneErrors(aErrors: List<String>) {
        binding.pnlPhone.setError(aErrors.joinToString("\n"))
    }

    override fun showEmailErrors(aErrors: List<String>) {
        binding.pnlEmail.setError(aErrors.joinToString("\n"))
    }

    override fun showTextErrors(aErrors: List<String>) {
        binding.pnlMessage.setError(aErrors.joinToString("\n"))
    }

    /**
     * File errors have no input field to attach to, so they appear as a toast.
     */
    override fun showFileErrors(aErrors: List<String>) {
        Toast.makeText(
            this,
            aErrors.joinToString("\n"),
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onCvSent() {
        Toast.makeText(
            this,
            R.string.activity_send_cv_has_been_sent,
            Toast.LENGTH_LONG
        ).show()

        // Closes the screen after the success toast, so the user goes back to the previous screen.
        finish()
    }

    override fun showAdInvalid() {
        Toast.makeText(this, R.string.activity_send_cv_ad_invalid, Toast.LENGTH_LONG).show()
    }

    //region Progress
    override fun showProgress() {
        // runOnUiThread runs the change at once on the main thread and posts it from any other
        // thread, so the presenter can call this from a background thread.
        runOnUiThread { binding.layoutProgress.loader.isVisible = true }
    }

    override fun hideProgress() {
        runOnUiThread { binding.layoutProgress.loader.isVisible = false }
    }
    //endregion

    override fun setText(s: String?) {
        binding.pnlMessage.value = s
    }

    override fun showError(s: String?) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show()
    }

    override fun setEmail(s: String?) {
        binding.pnlEmail.value = s
    }

    override fun setPhone(s: String?) {
        binding.pnlPhone.value = s
    }

    private fun clearAddedCvFile() {
        // INVISIBLE keeps the button's layout space, so the row does not move. The UI is cleared
        // first and then the presenter is told.
        binding.ivClearAttachFile.visibility = View.INVISIBLE
        binding.tvAttachCvInfo.text = null
        mCvPresenter.clearCvFile()
    }

    companion object {
        // AdItem id
        const val EXTRA_AD_ITEM_ID = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID"

        fun getStartIntent(aContext: Context, aAdId: Int): Intent {
            return Intent(aContext, SendCVActivity::class.java)
                    .putExtra(EXTRA_AD_ITEM_ID, aAdId)
        }

        /**
         * Queries all columns of the URI and returns DISPLAY_NAME from the first row. It returns
         * null when the query gives no cursor or no rows, and use closes the cursor either way.
         */
        fun getFileName(aContext: Context, aUri: Uri): String? {
            var result: String? = null
            val cursor = aContext.contentResolver.query(aUri, null, null, null, null)
            cursor?.use {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(
                        cursor.getColumnIndex(
                            OpenableColumns.DISPLAY_NAME
                        )
                    )
                }
            }
            return result
        }
    }
}
