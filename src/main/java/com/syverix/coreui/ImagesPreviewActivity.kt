/*
 * Full-screen pager for a list of image URLs, opened through createIntent, which packs the list
 * and a start index into an ImagesInfo extra. onCreate reads that extra, fills a Groupie adapter
 * with one CommonImageItem per image and attaches a PagerSnapHelper so each swipe settles on one
 * image. A snap listener keeps the "current/total" counter in step with the page. The activity
 * also tracks orientation, and if it is destroyed while in landscape it records that in
 * PrefManager.
 */
package com.syverix.coreui

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import com.syverix.coreui.items.CommonImageItem
import com.syverix.domain.common.ImagesInfo
import com.universal.view.addSystemBottomPadding
import com.universal.view.addSystemTopPadding
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.databinding.ActivityImagesPreviewBinding
import tj.somon.somontj.extension.transparentStatusBar
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.utils.OnSnapPositionChangeListener
import tj.somon.somontj.utils.SnapOnScrollListener
import tj.somon.somontj.utils.attachSnapHelperWithListener
import androidx.appcompat.app.AppCompatActivity

@AndroidEntryPoint(AppCompatActivity::class)
class ImagesPreviewActivity : Hilt_ImagesPreviewActivity() {

    private lateinit var binding: ActivityImagesPreviewBinding
    private val adapter = GroupieAdapter()

    @Inject
    lateinit var prefManager: PrefManager

    private var currentOrientation = Configuration.ORIENTATION_PORTRAIT

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            transparentStatusBar(true)
        }
        super.onCreate(savedInstanceState)
        currentOrientation = resources.configuration.orientation
        binding = ActivityImagesPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extraName = ImagesInfo::class.java.name
        // A missing extra, or an extra that is not an ImagesInfo, makes requireNotNull throw
        // IllegalArgumentException, so the screen cannot open without data.
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(extraName, ImagesInfo::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(extraName) as? ImagesInfo
            }
        )
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The counter is one-based: index 2 with five images shows "3/5", and index 0 shows "1/5".
        val startIndex = if (info.index != 0) info.index + 1 else 1
        binding.textCounter.text = "${startIndex}/${info.images.size}"

        binding.rvImages.adapter = adapter

        binding.rvImages.attachSnapHelperWithListener(
            PagerSnapHelper(),
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL,
            object : OnSnapPositionChangeListener {
                override fun onSnapPositionChange(newSnapPosition: Int) {
                    // The snap position is zero-based, so landing on position 0 of 5 shows "1/5";
                    // the total comes from the adapter's item count.
                    binding.textCounter.text = "${newSnapPosition + 1}/${binding.rvImages.adapter?.itemCount}"
                }
            }
        )

        // Items are loaded before scrollToPosition below, so the requested index exists when the
        // list scrolls.
        adapter.update(info.images.map { CommonImageItem(it) })

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.root.addSystemBottomPadding()
            binding.appBarLayout.addSystemTopPadding()
        }

        binding.rvImages.scrollToPosition(info.index)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // This updates the orientation when the system delivers a configuration change instead of
        // recreating the activity, so onDestroy sees the current value.
        currentOrientation = newConfig.orientation
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag is only ever set to true here; closing in portrait leaves any earlier value
        // unchanged.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            prefManager.isImagesScreenClosedInLandscape = true
        }
    }

    companion object {
        fun createIntent(context: Context, images: List<String>, index: Int): Intent {
            // The extra key is the ImagesInfo class name, the same key onCreate reads back.
            return Intent(context, ImagesPreviewActivity::class.java)
                .putExtra(ImagesInfo::class.java.name, ImagesInfo(images, index))
        }
    }
}
