/*
 * Gives injected code the app's cache directory from its Android context.
 */
package tj.somon.somontj.model.system

import android.content.Context
import java.io.File
import javax.inject.Inject

class FileManager @Inject constructor(private val context: Context) {
    fun cacheDir(): File = context.cacheDir
}
