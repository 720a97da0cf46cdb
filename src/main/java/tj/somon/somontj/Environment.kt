package tj.somon.somontj

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/** App-wide constants and the runtime permissions the picture and video pickers ask for. */
object Environment {
    /** 10 MiB for the HTTP cache. */
    const val CACHE_SIZE_BYTES = 10 * 1024 * 1024

    @JvmField
    val ADS_ENABLED: Boolean = BuildConfig.ADS_ENABLED

    /** Camera, plus the microphone when a video is recorded. */
    @JvmStatic
    @JvmOverloads
    fun getCameraPermissions(withAudio: Boolean = false): Array<String> =
        if (withAudio) arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        else arrayOf(Manifest.permission.CAMERA)

    /** Reading pictures from the device: media images from API 33, external storage before. */
    @JvmStatic
    fun getReadPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Logo background colours (lowercase "#rrggbb") so light that the logo gets a shadow to stand
     * out from the white page.
     */
    @JvmStatic
    fun getCompatibleColors(): List<String> =
        listOf("#ffffff", "#fefefe", "#fdfdfd", "#fcfcfc", "#fafafa", "#f8f8f8", "#f5f5f5")

    @JvmStatic
    fun getNotGrantedPermissions(context: Context, permissions: Array<String>): Array<String> =
        permissions.filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
}
