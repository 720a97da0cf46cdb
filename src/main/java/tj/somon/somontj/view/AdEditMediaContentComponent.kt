/*
 * Edit-screen tile for an ad's floor plan or video. It shows a title and either a rounded preview
 * loaded with Glide or an empty placeholder that prompts the user to add one. Taps on the tile or
 * the preview report the bound field key to editListener. One of the bind methods must run before
 * any click, because key is lateinit.
 */
package tj.somon.somontj.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syverix.uneguimn.R

import tj.somon.somontj.databinding.AdEditFloorPlanComponentBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.view.util.OnFeatureEditBtnClickListener

class AdEditMediaContentComponent(context: Context) : FrameLayout(context) {

    var editListener: OnFeatureEditBtnClickListener? = null
    lateinit var key: FieldKey

    private var binding: AdEditFloorPlanComponentBinding? = null

    init {
        init()
    }

    fun init() {
        binding = AdEditFloorPlanComponentBinding.inflate(LayoutInflater.from(context), this, true)
        binding?.root?.setOnClickListener {
            editListener?.onEditBtnClicked(key)
        }
        binding?.ivPreview?.setOnClickListener { editListener?.onEditBtnClicked(key) }
    }

    fun bindFloorPlan(componentKey: FieldKey, floorPlanImage: AdImage?) {
        key = componentKey
        binding?.tvTitle?.apply { text = context.getString(R.string.add_ad_floor_plan) }

        floorPlanImage?.let {
            binding?.ivPreview?.isVisible = true

            binding?.viewEmptyPhoto?.isVisible = false

            // Both Glide caches are skipped, so each bind loads the image from its URL again.
            val requestOptions = RequestOptions
                .skipMemoryCacheOf(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(RoundedCorners(resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))

            val loaded = binding?.ivPreview?.let {
                val glide = GlideSyverix.with(context)
                // Clearing any earlier request on this ImageView keeps a previous load from
                // finishing into it after the new one starts.
                glide.clear(it)
                glide.load(floorPlanImage.url)
                    .apply(requestOptions)
                    .into(it)
            }
            // into returns a non-null target, so this returns whenever the preview view exists;
            // the empty view is set up only when there is no image or no binding.
            if (loaded != null) return
        }

        initFloorPlanEmptyView(componentKey)
    }

    private fun initFloorPlanEmptyView(componentKey: FieldKey) {
        binding?.ivPreview?.isVisible = true

        binding?.viewEmptyPhoto?.apply {
            bind(R.string.ad_component_add_floor_plan)
            isVisible = true
        }
    }

    fun bindVideoView(componentKey: FieldKey, videoUrl: String?) {

        key = componentKey

        binding?.tvTitle?.apply { text = context.getString(R.string.ad_component_video) }

        videoUrl?.let {
            binding?.ivPreview?.isVisible = true
            binding?.viewEmptyPhoto?.isVisible = false

            val loaded = binding?.ivPreview?.let {
                // The video URL itself is handed to Glide as the image source, with a spinning
                // placeholder shown until the load completes.
                GlideSyverix.with(context)
                    .load(videoUrl)
                    .apply(RequestOptions()
                        .placeholder(getPlaceholderDrawable()))
                    .transform(RoundedCorners(resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))
                    .into(it)
            }
            if (loaded != null) return
        }

        // Reached when videoUrl is null or the preview view is missing; shows the add-video prompt
        // with its own icon.
        binding?.ivPreview?.isVisible = true
        binding?.viewEmptyPhoto?.apply {
            bind(R.string.ad_video_add_video, R.drawable.ic_add_video)
            isVisible = true
        }
    }

    /**
     * A new drawable is built and started on each call, so each video bind gets its own animated
     * spinner.
     */
    private fun getPlaceholderDrawable(): CircularProgressDrawable {
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.setStyle(CircularProgressDrawable.LARGE)
        circularProgressDrawable.setColorSchemeColors(context.color(R.color.colorPrimary))
        circularProgressDrawable.start()
        return circularProgressDrawable
    }
}
