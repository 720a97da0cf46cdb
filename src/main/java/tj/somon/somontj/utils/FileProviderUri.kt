package tj.somon.somontj.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider

/** A content uri of a new empty picture file that the camera can write to (the app's file provider). */
fun getUriForFile(context: Context): Uri =
    FileProvider.getUriForFile(
        context,
        context.packageName + ".fileprovider",
        FileUtil.createTmpFile(context, 0, ".jpeg")
    )
