/*
 * Shows one image of an ad: either from the ad's stored image list or, in preview mode, from
 * AdImage rows keyed by the ad id. onCreate reads the arguments and copies the ad's image URLs out
 * of Realm. onViewCreated optionally attaches zoom support and a click handler that opens
 * ImageViewerActivity. onActivityCreated, which runs after the view exists, picks the URL and
 * hands it to Glide, whose listener adjusts the attacher or scale type once the load ends.
 * newInstance writes the argument bundle that onCreate reads.
 */
package tj.somon.somontj.ui.detail

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.github.chrisbanes.photoview.PhotoViewAttacher

import io.realm.RealmResults
import io.realm.kotlin.where

import tj.somon.somontj.databinding.FragmentImageBinding
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.realm.SafeRealm

class ImageDetailFragment : Fragment() {
    
    private var mImageIndex = 0
    /**
     * When true, onViewCreated wraps the image in a PhotoViewAttacher so it can be zoomed.
     */
    private var mHasPhotoAttacher = false
    private var mAttacher: PhotoViewAttacher? = null
    private var mAdId = 0
    private var mImagesCount = 0
    private var mIsPreview = false
    private var mImageUrlList: List<String> = emptyList()

    var binding: FragmentImageBinding? = null

    /**
     * Both callbacks return false, so Glide still applies the error drawable or loaded image to
     * the target itself. On failure, zoom is turned off and the error icon is fit-centred, through
     * the attacher when one exists.
     */
    private val mImageLoadingListener: RequestListener<Drawable> = object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            mAttacher?.let {
                it.setZoomable(false)
                it.setScaleType(ImageView.ScaleType.FIT_CENTER)
                it.update()
            } ?: run {
                binding?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            }
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Sets the drawable directly, then calls update so the attacher recomputes its matrix
            // for the new image size.
            binding?.imageView?.setImageDrawable(resource.current)
            mAttacher?.let {
                it.update()
            }
            return false
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the index becomes -1 and the count 0, so onActivityCreated loads
        // nothing and onViewCreated adds no click handler.
        arguments?.let {
            mAdId = it.getInt(EXTRA_AD_ID, -1)
            mImageIndex = it.getInt(EXTRA_IMAGE_INDEX_EXTRA)
            mHasPhotoAttacher = it.getBoolean(ARG_HAS_PHOTO_ATTACHER, false)
            mImagesCount = it.getInt(EXTRA_IMAGES_COUNT)
            mIsPreview = it.getBoolean(EXTRA_IS_PREVIEW)
        } ?: run {
            mImageIndex = -1
            mHasPhotoAttacher = false
            mAdId = -1
            mImagesCount = 0
            mIsPreview = false
        }

        // URLs are mapped to plain strings inside use because the Realm instance is closed when
        // the block ends, and managed objects can't be read afterwards. An ad id of -1 or a
        // missing ad yields an empty list.
        SafeRealm.get().realm().use { realm ->
            val realmAdItem = realm.where<AdItem>().equalTo("id", mAdId).findFirst()
            val images = realmAdItem?.images ?: emptyList()
            mImageUrlList = images.map{ it.url }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentImageBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the attacher is already set up when the listener calls
        // update. Example: count 3, index 1, not preview, loads the second URL of mImageUrlList.
        if (mImagesCount > 0 && mImageIndex >= 0) {
            loadImage(if (mIsPreview) getPreviewImages(mImageIndex) else getImageUrl(mImageIndex, mImageUrlList))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (mHasPhotoAttacher) {
            binding?.imageView?.scaleType = ImageView.ScaleType.FIT_CENTER
            // binding was set by onCreateView just before this callback, so imageView is present
            // here.
            mAttacher = PhotoViewAttacher(binding?.imageView)
            mAttacher!!.setZoomable(true)
            mAttacher!!.update()
        }
        // With no images the view stays without a click handler.
        if (mImagesCount == 0) return
        binding?.imageView?.setOnClickListener {
            activity?.run {
                val intent = Intent(this, ImageViewerActivity::class.java)
                    .putExtra(EXTRA_IMAGE_INDEX, mImageIndex)
                    .putExtra(EXTRA_IMAGES_COUNT, mImagesCount)
                    .putExtra(EXTRA_AD_ID, mAdId)
                    .putExtra(EXTRA_IS_PREVIEW, mIsPreview)
                // The URL is passed only outside preview mode, and only when the index is within
                // the list read in onCreate.
                if (!mIsPreview) {
                    if (mImageIndex < mImageUrlList.size) {
                        intent.putExtra(
                            EXTRA_URL,
                            mImageUrlList[mImageIndex]
                        )
                    }
                }
                this@ImageDetailFragment.startActivity(intent)
            }
        }
    }

    private fun getImageUrl(aImageIndex: Int, aImageUrlList: List<String>): String? {
        var result: String? = null
        // An out-of-range index returns null, which loadImage ignores.
        if (aImageIndex < aImageUrlList.size) {
            result = aImageUrlList[mImageIndex]
        }
        return result
    }

    private fun getPreviewImages(aImageIndex: Int): String? {
        var result: String? = null

        // Preview mode queries AdImage rows by mAdvertId instead of the AdItem relation; url is
        // read before the realm is closed.
        SafeRealm.get().realm().use { realm ->
            val realmImages: RealmResults<AdImage> =
                realm.where<AdImage>().equalTo("mAdvertId", mAdId).findAll()
            if (aImageIndex < realmImages.size) {
                result = realmImages[mImageIndex]?.url
            }
        }

        return result
    }

    private fun loadImage(aImageUrl: String?) {
        // Skips loading when the fragment is detached, or when the URL is null or empty.
        context?.let {
            if (aImageUrl != null) {
                if (aImageUrl.isNotEmpty()) {
                    // Strips leading/trailing control characters and spaces
                    val trim = aImageUrl.trim { char -> char <= ' ' }
                    // A failed load shows the platform's notify-error icon.
                    val options = RequestOptions.errorOf(android.R.drawable.stat_notify_error)
                    Glide.with(it).load(trim).apply(options).listener(mImageLoadingListener).into(binding!!.imageView)
                }
            }
        }
    }

    override fun onDestroyView() {
        // Dropping the binding here lets the view be freed while the fragment instance lives on;
        // the listener's null-safe calls cope with a missing binding.
        binding = null
        super.onDestroyView()
    }

    /**
     * The public keys are shared with the Intent sent to ImageViewerActivity; the image index is
     * stored in the bundle under a separate private key.
     */
    companion object {
        const val EXTRA_AD_ID = "adId"
        const val EXTRA_IMAGE_INDEX = "imageIndex"
        const val EXTRA_IMAGES_COUNT = "page_size"
        const val EXTRA_URL = "URL"
        const val EXTRA_IS_PREVIEW = "isPreview"
        private const val EXTRA_IMAGE_INDEX_EXTRA = "resId"
        private const val ARG_HAS_PHOTO_ATTACHER = "ARG_HAS_PHOTO_ATTACHER"

        /**
         * Used instead of a constructor so the values survive fragment recreation through the
         * arguments bundle.
         */
        @JvmStatic
        fun newInstance(
            aImageIndex: Int,
            aHasPhotoAttacher: Boolean,
            aAdId: Int,
            aImagesCount: Int,
            aIsPreview: Boolean
        ): ImageDetailFragment {
            val fragment = ImageDetailFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_IMAGE_INDEX_EXTRA, aImageIndex)
            bundle.putBoolean(ARG_HAS_PHOTO_ATTACHER, aHasPhotoAttacher)
            bundle.putInt(EXTRA_AD_ID, aAdId)
            bundle.putInt(EXTRA_IMAGES_COUNT, aImagesCount)
            bundle.putBoolean(EXTRA_IS_PREVIEW, aIsPreview)
            fragment.arguments = bundle
            return fragment
        }
    }
}
