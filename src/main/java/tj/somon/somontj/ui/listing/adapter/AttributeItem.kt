/*
 * Groupie item that shows one visible attribute of a listing. It shows an optional icon, then the
 * value with its unit, then a splitter. The icon URL comes from the global feature-icon list in
 * AppSettings, not from the attribute itself. The icon image is hidden whenever no URL is found.
 */
package tj.somon.somontj.ui.listing.adapter

import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.syverix.uneguimn.R
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemFeatureAttributeBinding
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.utils.AppSettings

class AttributeItem(
    private val glideSyverix: GlideSyverix,
    private val attribute: AttributeVisible,
    private val isLast: Boolean
): BindableItem<ItemFeatureAttributeBinding>() {

    override fun bind(viewBinding: ItemFeatureAttributeBinding, position: Int) {
        viewBinding.apply {
            // The icon is looked up by matching iconId. When no icon matches, or the match has no
            // URL, the result is an empty string, and that hides the image.
            val iconUrl = AppSettings.featureIcons().find { it.id == attribute.iconId }?.iconUrl.orEmpty()
            imageAttribute.isVisible = iconUrl.isNotEmpty()
            // Trimming drops the trailing space when the unit is blank, so value "120" with unit
            // "" shows "120".
            textAttributeName.text = "${attribute.value} ${attribute.measureUnit}".trim()

            // A recycled view may still hold or be loading the previous item's icon, so it is
            // cleared before any new load.
            glideSyverix.clear(imageAttribute)
            if (iconUrl.isNotEmpty()) {
                glideSyverix
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageAttribute)
            }
            // The final attribute gets an empty splitter so nothing trails the end of the row.
            textSplitter.text = if (isLast) "" else attribute.splitter
        }
    }

    override fun initializeViewBinding(view: View): ItemFeatureAttributeBinding {
        return ItemFeatureAttributeBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_feature_attribute
}
