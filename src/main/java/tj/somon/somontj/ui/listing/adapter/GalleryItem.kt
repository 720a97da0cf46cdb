/*
 * Groupie cell for one ad inside a gallery row, showing a thumbnail, price, struck-through start
 * price, title and verification icon, with its stable id taken from the ad id.
 */
package tj.somon.somontj.ui.listing.adapter

import android.graphics.Paint
import android.view.View
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import java.math.BigDecimal
import tj.somon.somontj.databinding.ItemGalleryBinding
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.util.CustomFormats

class GalleryItem(
    val liteAd: LiteAd
) : BindableItem<ItemGalleryBinding>() {

    override fun getLayout(): Int {
        return R.layout.item_gallery
    }

    override fun bind(binding: ItemGalleryBinding, position: Int) {
        val context = binding.root.context
        binding.ivThumbnail.setImageURI(liteAd.thumbUrl)
        var price: String? = null
        // Price text is set only for a price above zero. A missing or zero price leaves null,
        // which clears text left over from a recycled view. With isFromPrice, the localized from
        // string and a space come before the converted amount.
        if (liteAd.price != null && liteAd.price!! > BigDecimal.ZERO) {
            var textPrice: String = if (liteAd.isFromPrice) {
                "${context.resources.getString(R.string.from)} "
            } else {
                ""
            }
            textPrice += convertToPriceConversation(
                liteAd.price,
                context,
                liteAd.currencyId
            )
            price = textPrice
        }
        binding.tvPrice.text = price

        binding.tvOldPrice.text =
            liteAd.startPrice?.let { CustomFormats.formatPriceWithConversion(context, it.toDouble()) }
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // The start price stays hidden unless it is above zero, even though its text is set
        // whenever it exists.
        binding.tvOldPrice.isVisible = liteAd.startPrice?.let { it > BigDecimal.ZERO } == true

        binding.tvTitle.maxLines = if (liteAd.startPrice != null) 2 else 3
        binding.tvTitle.text = liteAd.title
        binding.emongoliaIcon.isVisible = liteAd.user?.emongolia?.isEmongoliaVerify == true
    }

    override fun getId(): Long {
        return liteAd.id.toLong()
    }

    override fun initializeViewBinding(view: View): ItemGalleryBinding {
        return ItemGalleryBinding.bind(view)
    }
}
