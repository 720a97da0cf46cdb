package tj.somon.somontj.ui.personal.list.items

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.syverix.uneguimn.R
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemListEmptyScreenBinding
import tj.somon.somontj.databinding.LayoutLoadingAdItemCardBinding
import tj.somon.somontj.databinding.LayoutProgressBinding
import tj.somon.somontj.databinding.MyAdItemBinding
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.realm.Cities
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.ui.personal.list.util.AdvertStatus
import tj.somon.somontj.util.CustomFormats

/**
 * One of the user's ads: photo, title, price, place and status (coloured by status). A click opens
 * it.
 */
class PersonalAdItem(private val ad: AdItem, private val onClick: () -> Unit) :
    BindableItem<MyAdItemBinding>(ad.id.toLong()) {

    override fun bind(binding: MyAdItemBinding, position: Int) {
        val context = binding.root.context
        Glide.with(binding.ivPictures).load(ad.thumbUrl?.takeIf { it.isNotEmpty() } ?: ad.images?.firstOrNull()?.url).placeholder(R.drawable.photo_placeholder).into(binding.ivPictures)
        binding.tvTitle.text = ad.title
        binding.tvPrice.text = ad.price?.let { CustomFormats.formatPrice(context, it.toDouble(), false) }
        binding.tvPrice.isVisible = ad.price != null
        binding.tvPlace.text = SafeRealm.get().realm().use { realm ->
            listOf(Cities.toWordyCity(realm, intArrayOf(ad.city)), Cities.joinDistricts(realm, ad.districts)).filter { it.isNotEmpty() }.joinToString(", ")
        }
        val status = AdvertStatus.fromBackendStatus(ad.status)
        binding.tvStatus.isVisible = status != AdvertStatus.ALL_TAB
        binding.tvStatus.setText(status.titleResId)
        binding.tvStatus.setTextColor(ContextCompat.getColor(context, status.colorRes))
        binding.tvPaymentStatus.isVisible = false
        binding.rvPlacement.isVisible = false
        binding.root.setOnClickListener { onClick() }
    }

    override fun getLayout(): Int = R.layout.my_ad_item

    override fun initializeViewBinding(view: View) = MyAdItemBinding.bind(view)

    override fun isSameAs(other: Item<*>): Boolean = other is PersonalAdItem && other.ad.id == ad.id
}

/** A shimmer row while the first page loads. */
class PersonalAdLoadingItem : BindableItem<LayoutLoadingAdItemCardBinding>() {

    override fun bind(binding: LayoutLoadingAdItemCardBinding, position: Int) = binding.containerShimmer.startShimmer()

    override fun getLayout(): Int = R.layout.layout_loading_ad_item_card

    override fun initializeViewBinding(view: View) = LayoutLoadingAdItemCardBinding.bind(view)
}

/** The progress row at the end of the list while the next page loads. */
class ProgressItem : BindableItem<LayoutProgressBinding>() {

    override fun bind(binding: LayoutProgressBinding, position: Int) {
        binding.loader.isVisible = true
    }

    override fun getLayout(): Int = R.layout.layout_progress

    override fun initializeViewBinding(view: View) = LayoutProgressBinding.bind(view)
}

/** Shown when the tab has no ads: a prompt that starts posting a new ad. */
class AddAdItem(private val onClick: () -> Unit) : BindableItem<ItemListEmptyScreenBinding>() {

    override fun bind(binding: ItemListEmptyScreenBinding, position: Int) {
        binding.textTitle.setText(R.string.personal_ads_empty_title)
        binding.textDescription.setText(R.string.personal_ads_add)
        binding.root.setOnClickListener { onClick() }
    }

    override fun getLayout(): Int = R.layout.item_list_empty_screen

    override fun initializeViewBinding(view: View) = ItemListEmptyScreenBinding.bind(view)
}
