/*
 * Holds one job ad's CV attachment and sends it. The picked URI is stored first. isFileValid and
 * isFileSizeValid check its type and size through the content resolver or the file path. sendFile
 * copies the file on an io thread and then sends it with the contact fields. The ad checks and
 * title read the stored ad from Realm.
 */
package tj.somon.somontj.ui.detail.cv

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.syverix.uneguimn.R
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.Locale
import okhttp3.ResponseBody
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.utils.FileUtil

/**
 * The CV of one job ad: the attached file (doc, docx, pdf or rtf up to 10 MB), checked and copied
 * to a temporary file, and the send request through the common repository.
 */
class CvModel(
    private val context: Context,
    private val adId: Int,
    private val commonRepository: CommonRepository,
) : CvMVP.Model {

    override var uri: Uri? = null
        private set

    override fun storeUri(uri: Uri?) {
        this.uri = uri
    }

    /**
     * A content URI takes its extension from its MIME type, and a file URI from the text after the
     * last dot, lowercased. Any other scheme yields null and fails. Example: "CV.PDF" becomes
     * "pdf", which is allowed.
     */
    override fun isFileValid(uri: Uri): Boolean {
        val extension = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
            ContentResolver.SCHEME_FILE -> uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase(Locale.ROOT)
            else -> null
        }
        return extension in ALLOWED_EXTENSIONS
    }

    /**
     * An unknown size counts as -1 and fails. The range is inclusive, so an empty file passes and
     * so does a file of exactly 10485760 bytes.
     */
    override fun isFileSizeValid(uri: Uri): Boolean {
        val size = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> query(uri, OpenableColumns.SIZE)?.toLongOrNull() ?: -1L
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).length() } ?: -1L
            else -> -1L
        }
        return size in 0..TEN_MB
    }

    /**
     * Opens and closes a Realm on each read. Empty when the ad is not stored.
     */
    override val adTitle: String
        get() = SafeRealm.get().realm().use { realm ->
            realm.where(AdItem::class.java).equalTo("id", adId).findFirst()?.title.orEmpty()
        }

    /** Only an active ad whose author takes e-mail can receive a CV. */
    override fun isAdValid(): Boolean = SafeRealm.get().realm().use { realm ->
        val ad = realm.where(AdItem::class.java).equalTo("id", adId).findFirst()
        ad != null && ad.status == AdItem.ACTIVE && ad.author?.isHasEmail == true
    }

    /**
     * The copy runs on an io thread. An empty path means no attachment, so the request goes out
     * with a null file.
     */
    override fun sendFile(adId: Int, email: String, phone: String, comment: String): Single<ResponseBody> =
        Single.fromCallable { copyFile(adId) }
            .subscribeOn(Schedulers.io())
            .flatMap { path -> commonRepository.sendCV(adId, phone, email, comment, path.takeIf { it.isNotEmpty() }?.let(::File)) }

    /** The attached file copied to a temporary file, or "" when none is attached. */
    private fun copyFile(adId: Int): String {
        // Without an attached file nothing is copied.
        val uri = uri ?: return ""
        val name = query(uri, OpenableColumns.DISPLAY_NAME) ?: uri.lastPathSegment
        // A file whose name cannot be found fails the whole send.
        if (name.isNullOrEmpty()) throw IOException(context.getString(R.string.activity_send_cv_cannot_get_file))
        return FileUtil.copyToTmpFile(context, uri, adId, name)
    }

    /**
     * Reads the first row's first column, or null when there is no cursor or no row. use closes
     * the cursor.
     */
    private fun query(uri: Uri, column: String): String? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0) else null
        }

    private companion object {
        val ALLOWED_EXTENSIONS = listOf("docx", "doc", "pdf", "rtf")
        const val TEN_MB = 10L * 1024 * 1024
    }
}
