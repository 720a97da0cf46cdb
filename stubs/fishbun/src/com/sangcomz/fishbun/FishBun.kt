// Stand-in for FishBun (gallery picker, not served): FishBun.with(activity or fragment) gives a builder
// of picker options; starting it opens PickerActivity, which answers RESULT_OK with the chosen image
// Uris in the "intent_path" extra (FishBun.INTENT_PATH).
package com.sangcomz.fishbun

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.sangcomz.fishbun.adapter.image.ImageAdapter
import com.sangcomz.fishbun.ui.PickerActivity

class FishBun private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    companion object {
        const val INTENT_PATH = "intent_path"
        const val ALBUM_REQUEST_CODE = 27

        @JvmStatic
        fun with(activity: Activity) = FishBunCreator(FishBun(activity, null))

        @JvmStatic
        fun with(fragment: Fragment) = FishBunCreator(FishBun(null, fragment))
    }

    /** The options of one picker run; PickerActivity reads the one last started. */
    class Options {
        var imageAdapter: ImageAdapter? = null
        var maxCount = 10
        var minCount = 1
        var pickerSpanCount = 4
        var albumSpanCount = 2 to 4
        var useDetailView = true
        var actionBarColor = Color.WHITE
        var statusBarColor = Color.WHITE
        var lightStatusBar = false
        var actionBarTitleColor = Color.BLACK
        var actionBarTitle: String? = null
        var allViewTitle: String? = null
        var doneButtonDrawable: Drawable? = null
        var homeAsUpDrawable: Drawable? = null
        var selectCircleStrokeColor = Color.BLUE
        var buttonInAlbumActivity = false
        var reachLimitAutomaticClose = false
        var showCount = true
        var startInAllView = false
    }

    class FishBunCreator internal constructor(private val fishBun: FishBun) {
        private val options = Options()

        fun setImageAdapter(adapter: ImageAdapter) = apply { options.imageAdapter = adapter }
        fun setIsUseDetailView(use: Boolean) = apply { options.useDetailView = use }
        fun setMaxCount(count: Int) = apply { options.maxCount = count }
        fun setMinCount(count: Int) = apply { options.minCount = count }
        fun setPickerSpanCount(count: Int) = apply { options.pickerSpanCount = count }
        fun setAlbumSpanCount(portrait: Int, landscape: Int) = apply { options.albumSpanCount = portrait to landscape }
        fun setActionBarColor(actionBarColor: Int, statusBarColor: Int, isStatusBarLight: Boolean) = apply {
            options.actionBarColor = actionBarColor
            options.statusBarColor = statusBarColor
            options.lightStatusBar = isStatusBarLight
        }
        fun setActionBarTitleColor(color: Int) = apply { options.actionBarTitleColor = color }
        fun setActionBarTitle(title: String?) = apply { options.actionBarTitle = title }
        fun setAllViewTitle(title: String?) = apply { options.allViewTitle = title }
        fun setDoneButtonDrawable(drawable: Drawable?) = apply { options.doneButtonDrawable = drawable }
        fun setHomeAsUpIndicatorDrawable(drawable: Drawable?) = apply { options.homeAsUpDrawable = drawable }
        fun setSelectCircleStrokeColor(color: Int) = apply { options.selectCircleStrokeColor = color }
        fun setButtonInAlbumActivity(show: Boolean) = apply { options.buttonInAlbumActivity = show }
        fun setReachLimitAutomaticClose(close: Boolean) = apply { options.reachLimitAutomaticClose = close }
        fun setIsShowCount(show: Boolean) = apply { options.showCount = show }
        fun isStartInAllView(start: Boolean) = apply { options.startInAllView = start }

        private fun intent(context: Context): Intent {
            current = options
            return Intent(context, PickerActivity::class.java)
        }

        /** Opens the picker; the answer comes to [launcher]'s callback. */
        fun startAlbumWithActivityResultCallback(launcher: ActivityResultLauncher<Intent>) {
            val context = fishBun.activity ?: fishBun.fragment?.requireContext() ?: return
            launcher.launch(intent(context))
        }

        /** Opens the picker for an onActivityResult answer with request code ALBUM_REQUEST_CODE. */
        @Suppress("DEPRECATION")
        fun startAlbum() {
            fishBun.activity?.let { it.startActivityForResult(intent(it), ALBUM_REQUEST_CODE) }
                ?: fishBun.fragment?.let { it.startActivityForResult(intent(it.requireContext()), ALBUM_REQUEST_CODE) }
        }
    }
}

/** Options of the picker run last started. */
internal var current = FishBun.Options()
