/*
 * Gets one image Uri from either the system photo picker or the camera and hands it to a single
 * listener. show() opens a SourceChooserFragment, and the chosen source goes to launch(): gallery
 * and device sources start the photo picker, while the camera source first asks for camera
 * permissions. Once permission is granted, a file Uri is stored in takePhotoUri and given to
 * TakePicture, whose callback reads that same field. All three launchers are registered while the
 * object is being built, so it must be created before its ActivityResultCaller reaches STARTED.
 */
package tj.somon.somontj.utils

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import tj.somon.somontj.Environment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.global.MediaPermissionCallback

class AppImagePicker(
    private val context: Context,
    caller: ActivityResultCaller,
) {
    private var onImageUriResultListener: ((Uri) -> Unit)? = null

    private val systemGalleryLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        caller.registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri: Uri? ->
            if (uri != null) {
                // The picker returns null when the user backs out, so a cancelled pick never
                // reaches the listener.
                onImageUriResultListener?.invoke(uri)
            }
        }

    private val cameraPermissionLauncher: ActivityResultLauncher<Array<String>> =
        caller.registerForActivityResult(MediaPermissionCallback()) { granted: Boolean ->
            if (granted) {
                // The TakePicture callback only receives a success flag, so the target Uri has to
                // be kept in a field until that callback runs.
                takePhotoUri = getUriForFile(context)
                takeImageResult.launch(takePhotoUri!!)
            }
        }

    /**
     * The permission callback above refers to this launcher before it is declared, which works
     * because that lambda only runs later, after construction has finished.
     */
    private val takeImageResult: ActivityResultLauncher<Uri> =
        caller.registerForActivityResult(ActivityResultContracts.TakePicture()) { result ->
            if (result && takePhotoUri != null) onImageUriResultListener?.invoke(takePhotoUri!!)
        }

    fun setOnImageUriResultListener(onImageUriResultListener: ((Uri) -> Unit)?) {
        this.onImageUriResultListener = onImageUriResultListener
    }

    fun show(fragmentManager: FragmentManager) {
        val sourceChooserFragment = SourceChooserFragment.newInstance()
        sourceChooserFragment.setOnSourceSelectListener { _, source ->
            launch(source)
        }
        sourceChooserFragment.show(fragmentManager)
    }

    private var takePhotoUri: Uri? = null

    /**
     * Any SourceItem other than GALLERY, FROM_DEVICE or CAMERA does nothing.
     */
    private fun launch(item: SourceItem) {
        when (item) {
            SourceItem.GALLERY, SourceItem.FROM_DEVICE -> {
                systemGalleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }

            SourceItem.CAMERA -> {
                cameraPermissionLauncher.launch(Environment.getCameraPermissions())
            }

            else -> Unit
        }
    }
}
