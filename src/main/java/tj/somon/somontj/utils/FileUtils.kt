package tj.somon.somontj.utils

import android.content.Context
import android.net.Uri
import java.io.File
import javax.inject.Inject

/** Local copies of picked content, for sending it as a file. */
class FileUtils @Inject constructor(private val context: Context) {

    /** A file with the content behind [uri]: the file itself for file uris, a cache copy otherwise. */
    fun getFileFromUri(uri: Uri): File {
        if (uri.scheme == "file") return File(requireNotNull(uri.path))
        val file = FileUtil.createTmpFile(context, 0, ".jpeg")
        FileUtil.copy(context, uri, file)
        return file
    }
}
