/*
 * Groupie items for new-building listings: a project card with its own nested photo carousel, a
 * shimmer placeholder, a single-photo item and a block of text rows that point to other projects.
 * Each item gets a domain NewBuilding and its click callbacks from the list owner. Apart from the
 * nested adapter, no item keeps mutable state. The photo item is also used by the card screen's
 * blocks, which pass their own onClick.
 */
package com.syverix.coreui.items.newbuilding

import android.view.View
import androidx.core.view.isVisible
import com.syverix.coreui.items.newbuilding.card.TextRowItem
import com.syverix.coreui.items.newbuilding.card.TitledBlockItem
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemImageBinding
import tj.somon.somontj.databinding.ItemNewBuildingCompanyBinding
import tj.somon.somontj.databinding.ItemSingleLineWithIconsLoadingBinding
import tj.somon.somontj.extension.initDefaultSettings
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.interactor.setSingleOnClickListener

/** A project in a listing: photos, logo, title, prices and place; a tap opens its card. */
class ListingNewBuildingItem(
    private val glide: GlideSyverix,
    private val newBuilding: NewBuilding,
    private val newBuildingClickListener: (NewBuilding) -> Unit,
) : BindableItem<ItemNewBuildingCompanyBinding>() {
    /**
     * Each item creates one adapter and reattaches it on every bind. update diffs the new photo
     * items against the ones the adapter already holds.
     */
    private val imageAdapter = GroupieAdapter()

    override fun getLayout() = R.layout.item_new_building_company

    override fun initializeViewBinding(view: View) = ItemNewBuildingCompanyBinding.bind(view)

    override fun bind(viewBinding: ItemNewBuildingCompanyBinding, position: Int) = with(viewBinding) {
        root.setSingleOnClickListener { newBuildingClickListener(newBuilding) }
        rvImages.adapter = imageAdapter
        // Tapping a photo also opens the project: the url that the photo item hands over is
        // ignored here.
        imageAdapter.update(newBuilding.images.map { NewBuildingHeaderImageItem(it) { newBuildingClickListener(newBuilding) } })
        iconSwipe.isVisible = false
        iconLogo.isVisible = newBuilding.logo.isNotEmpty()
        // Glide loads only when there is a logo; an empty logo just hides the view.
        if (newBuilding.logo.isNotEmpty()) glide.load(newBuilding.logo).into(iconLogo)
        textTitle.text = newBuilding.title
        textPrice.text = newBuilding.price
        textSquareMeters.text = newBuilding.pricePerSquare
        textPlace.text = newBuilding.location
    }

    override fun isSameAs(other: Item<*>) = other is ListingNewBuildingItem && other.newBuilding.id == newBuilding.id

    /**
     * Items are the same when their ids match, and the content is equal when the whole NewBuilding
     * is equal. If any field changes, the row is rebound.
     */
    override fun hasSameContentAs(other: Item<*>) = other is ListingNewBuildingItem && other.newBuilding == newBuilding
}

/** Placeholder of a listing entry while a page loads. */
object ListingNewBuildingLoadingItem : BindableItem<ItemSingleLineWithIconsLoadingBinding>() {
    override fun getLayout() = R.layout.item_single_line_with_icons_loading

    override fun initializeViewBinding(view: View) = ItemSingleLineWithIconsLoadingBinding.bind(view)

    override fun bind(viewBinding: ItemSingleLineWithIconsLoadingBinding, position: Int) =
        with(viewBinding.containerShimmer!!) {
            initDefaultSettings()
            startShimmer()
        }

    /**
     * As a single object, the placeholder is the same only as itself.
     */
    override fun isSameAs(other: Item<*>) = other === this
}

/** One photo; a tap hands its url to onClick. */
class NewBuildingHeaderImageItem(
    private val url: String,
    private val onClick: (String) -> Unit,
) : BindableItem<ItemImageBinding>() {
    override fun getLayout() = R.layout.item_image

    override fun initializeViewBinding(view: View) = ItemImageBinding.bind(view)

    override fun bind(viewBinding: ItemImageBinding, position: Int) {
        viewBinding.image.setImageURI(url)
        viewBinding.root.setSingleOnClickListener { onClick(url) }
    }

    /**
     * The stable id comes from the url's hash, so two photos with the same url get the same id, as
     * would two different urls whose hashes collide.
     */
    override fun getId() = url.hashCode().toLong()

    override fun isSameAs(other: Item<*>) = other is NewBuildingHeaderImageItem && other.url == url
}

/** Other projects: one row each (title, price and place); a tap opens that project. */
class NewBuildingGalleryBlockItem(
    title: String,
    private val newBuildings: List<NewBuilding>,
    private val onNewBuildingClick: (NewBuilding) -> Unit,
) : TitledBlockItem(title) {
    /**
     * Each row uses the project title as its header. The value is the price and location joined by
     * " · " after empty ones are dropped: price "100" and location "X" give "100 · X", and an
     * empty location gives just "100". The first photo, if there is one, becomes the row icon.
     */
    override fun rows(): List<Group> = newBuildings.map {
        TextRowItem(it.title, listOf(it.price, it.location).filter(String::isNotEmpty).joinToString(" · "),
            iconUrl = it.images.firstOrNull(), onClick = { onNewBuildingClick(it) })
    }
}
