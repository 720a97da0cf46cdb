/*
 * Shows one advert photo in an editing list, loading the image's URL into a view with rounded
 * corners. Groupie builds the view binding, and bind starts a Glide request. hasSameContentAs
 * decides whether a row is redrawn by comparing the advert id and the URL.
 */
package tj.somon.somontj.model.advert

import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.AdEditPhotoItemBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AdImage

class AdEditPhotoItem(
    private val adImage: AdImage,
) : BindableItem<AdEditPhotoItemBinding>() {

    override fun getLayout(): Int {
        return R.layout.ad_edit_photo_item
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return other is AdEditPhotoItem
    }

    override fun initializeViewBinding(view: View): AdEditPhotoItemBinding {
        return AdEditPhotoItemBinding.bind(view)
    }

    override fun bind(viewBinding: AdEditPhotoItemBinding, position: Int) {
        val context = viewBinding.root.context
        val res = context.resources

        // The corner radius comes from a dimension resource, converted to whole pixels, so the
        // rounding scales with screen density.
        val options = RequestOptions().transform(RoundedCorners(res.getDimensionPixelOffset(R.dimen.corner_radius)))

        // Any request still pending on this view is cleared first, so a recycled view cannot
        // receive the previous row's image. Both the memory cache and the disk cache are skipped,
        // so every bind fetches the URL again.
        with(GlideSyverix.with(context)) {
            clear(viewBinding.image)
            load(adImage.getUrl())
                .apply(options)
                .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(viewBinding.image)
        }
    }

    /**
     * A row is redrawn only when the advert id or the URL differs. Other fields of AdImage are
     * ignored.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is AdEditPhotoItem
                && other.adImage.advertId == adImage.advertId
                && other.adImage.getUrl() == adImage.getUrl()
    }
}
