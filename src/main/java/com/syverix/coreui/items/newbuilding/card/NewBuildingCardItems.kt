/*
 * Groupie items that build a new-building card screen. TextRowItem is a reusable icon row that the
 * stage, amenity, nearby-place, developer, map and video rows specialise through constructor
 * arguments. TitledBlockItem is a titled section with a nested adapter, and it asks its subclass
 * for rows() on every bind. Each block subclass chooses a preview size and passes a show-all
 * callback only when its list is longer than that size, so the button appears only then. Photos
 * reuse NewBuildingHeaderImageItem and pass the block's full url list along with the tapped url.
 */
package com.syverix.coreui.items.newbuilding.card

import android.content.Intent
import android.view.View
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.syverix.coreui.items.newbuilding.NewBuildingHeaderImageItem
import com.syverix.domain.common.Coordinates
import com.syverix.domain.newbuilding.Developer
import com.syverix.domain.newbuilding.NewBuildingFeature
import com.syverix.domain.newbuilding.NewBuildingOffer
import com.syverix.domain.newbuilding.card.NewBuildingLocationFeature
import com.syverix.domain.newbuilding.card.NewBuildingProgress
import com.syverix.domain.newbuilding.card.NewBuildingProgressStatus
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import tj.somon.somontj.databinding.ItemContactBinding
import tj.somon.somontj.databinding.ItemDeveloperDescriptionBinding
import tj.somon.somontj.databinding.ItemNewBuildingCardConstructionBlockBinding
import tj.somon.somontj.databinding.ItemNewBuildingCardDeveloperInfoBinding
import tj.somon.somontj.databinding.ItemSingleLineWithIconsLoadingBinding
import tj.somon.somontj.extension.initDefaultSettings
import tj.somon.somontj.model.interactor.setSingleOnClickListener

/**
 * A row with a header, a value, an optional icon (a drawable or an image url) and, when it has a
 * click action, a chevron.
 */
open class TextRowItem(
    private val header: String,
    private val value: String,
    private val iconUrl: String? = null,
    private val iconRes: Int? = null,
    private val onClick: (() -> Unit)? = null,
) : BindableItem<ItemContactBinding>() {

    override fun getLayout() = R.layout.item_contact

    override fun initializeViewBinding(view: View) = ItemContactBinding.bind(view)

    override fun bind(viewBinding: ItemContactBinding, position: Int) = with(viewBinding) {
        textHeader.text = header
        textValue.text = value
        textValue.isVisible = value.isNotEmpty()
        // iconRes wins over iconUrl: when both are set, only the drawable is shown. Glide loads
        // only when there is a non-empty url and no drawable.
        iconCall.isVisible = iconRes != null || !iconUrl.isNullOrEmpty()
        iconRes?.let(iconCall::setImageResource)
        if (iconRes == null && !iconUrl.isNullOrEmpty()) Glide.with(iconCall).load(iconUrl).into(iconCall)
        iconChevron.isVisible = onClick != null
        // The listener is cleared when there is no action, because a recycled view would otherwise
        // keep the previous row's click handler.
        if (onClick != null) root.setSingleOnClickListener { onClick.invoke() } else root.setOnClickListener(null)
    }

    /**
     * Rows match only when their class and header are both the same, so a map row and a video row,
     * whose headers are both empty, are never confused. Content compares value and icons only; a
     * changed onClick alone does not count as new content.
     */
    override fun isSameAs(other: Item<*>) = other is TextRowItem && other.javaClass == javaClass && other.header == header

    override fun hasSameContentAs(other: Item<*>) =
        other is TextRowItem && other.value == value && other.iconUrl == iconUrl && other.iconRes == iconRes
}

/** One construction stage; a done stage gets a check mark. */
class NewBuildingConstructionItem(progress: NewBuildingProgress) : TextRowItem(
    header = progress.title,
    value = progress.date,
    iconRes = if (progress.status == NewBuildingProgressStatus.DONE) R.drawable.ic_check_circle_fill else null,
)

/**
 * An amenity has no value, so the empty string hides the value line in TextRowItem.bind.
 */
class NewBuildingCardAmenitiesFeatureItem(feature: NewBuildingFeature) : TextRowItem(feature.name, "", iconUrl = feature.iconUrl)

/**
 * A nearby place: its name, its distance as the value, and its icon loaded from the url.
 */
class NewBuildingCardLocationFeatureItem(feature: NewBuildingLocationFeature) :
    TextRowItem(feature.name, feature.distance, iconUrl = feature.iconUrl)

/** The project's developer; a tap opens the developer's card. */
class NewBuildingCardDeveloperItem(developer: Developer, onDeveloperClick: (Developer) -> Unit) :
    TextRowItem(developer.name, developer.address, iconUrl = developer.logo, onClick = { onDeveloperClick(developer) })

/** The project's place on the map; a tap opens the map screen at that point. */
class NewBuildingCardMapItem(coordinates: Coordinates, onMapClick: (Coordinates) -> Unit) : TextRowItem(
    header = "",
    value = "%.5f, %.5f".format(coordinates.latitude, coordinates.longitude),
    iconRes = R.drawable.ic_map,
    onClick = { onMapClick(coordinates) },
) {
    // The header is set after super.bind, because the base binds the empty header first. The value
    // is the coordinates to five decimals: 47.9186123 and 106.917 give "47.91861, 106.91700".
    // format uses the default locale, so the decimal separator can be a comma.
    override fun bind(viewBinding: ItemContactBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.textHeader.setText(R.string.ad_component_map)
    }
}

/** The project's video; a tap opens it in the YouTube app or the browser. */
class NewBuildingCardYoutubeItem(private val videoUrl: String) : TextRowItem("", videoUrl, iconRes = R.drawable.ic_add_video) {
    /**
     * onClick is null here, so the base bind clears the root listener and hides the chevron. This
     * override then sets the video listener after it. FLAG_ACTIVITY_NEW_TASK lets startActivity
     * run from a context that is not an Activity. The system picks the app that handles
     * ACTION_VIEW for the url.
     */
    override fun bind(viewBinding: ItemContactBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.textHeader.setText(R.string.ad_component_youtube)
        viewBinding.root.setSingleOnClickListener {
            viewBinding.root.context.startActivity(Intent(Intent.ACTION_VIEW, videoUrl.toUri()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

/** A "name: value" row of the project's or the developer's details. */
class NewBuildingCardFeatureItem(private val key: String, private val value: String) :
    BindableItem<ItemNewBuildingCardDeveloperInfoBinding>() {

    override fun getLayout() = R.layout.item_new_building_card_developer_info

    override fun initializeViewBinding(view: View) = ItemNewBuildingCardDeveloperInfoBinding.bind(view)

    override fun bind(viewBinding: ItemNewBuildingCardDeveloperInfoBinding, position: Int) {
        viewBinding.textDeveloperInfo.text = key
        viewBinding.textDeveloperValue.text = value
    }

    /**
     * Rows match by key; the same key with a new value counts as changed content, and the row is
     * rebound in place.
     */
    override fun isSameAs(other: Item<*>) = other is NewBuildingCardFeatureItem && other.key == key

    override fun hasSameContentAs(other: Item<*>) = other is NewBuildingCardFeatureItem && other.value == value
}

/** Placeholder row while the card loads. */
object NewBuildingCardLoadingFeatureItem : BindableItem<ItemSingleLineWithIconsLoadingBinding>() {
    override fun getLayout() = R.layout.item_single_line_with_icons_loading

    override fun initializeViewBinding(view: View) = ItemSingleLineWithIconsLoadingBinding.bind(view)

    override fun bind(viewBinding: ItemSingleLineWithIconsLoadingBinding, position: Int) =
        with(viewBinding.containerShimmer!!) {
            initDefaultSettings()
            startShimmer()
        }

    override fun isSameAs(other: Item<*>) = other === this
}

/**
 * A titled block of rows; "show all" is shown when onShowMore is given and calls it.
 */
abstract class TitledBlockItem(
    private val title: String,
    private val onShowMore: (() -> Unit)? = null,
) : BindableItem<ItemNewBuildingCardConstructionBlockBinding>() {
    /**
     * Each block owns its nested adapter. bind reattaches it to the nested RecyclerView, and
     * update diffs the rows, so rebinding a block keeps its unchanged rows.
     */
    private val adapter = GroupieAdapter()

    /**
     * This is called on every bind, and its result replaces the nested list, so it builds rows
     * from the block's constructor data.
     */
    protected abstract fun rows(): List<Group>

    override fun getLayout() = R.layout.item_new_building_card_construction_block

    override fun initializeViewBinding(view: View) = ItemNewBuildingCardConstructionBlockBinding.bind(view)

    override fun bind(viewBinding: ItemNewBuildingCardConstructionBlockBinding, position: Int) = with(viewBinding) {
        textTitle.text = title
        // An empty title hides the heading completely.
        textTitle.isVisible = title.isNotEmpty()
        rvItems.adapter = adapter
        adapter.update(rows())
        textSeeMore.setText(R.string.category_list_expand_show_all)
        // The button text is set on every bind, but the button is shown only when the subclass
        // passed onShowMore; otherwise the click does nothing.
        textSeeMore.isVisible = onShowMore != null
        textSeeMore.setSingleOnClickListener { onShowMore?.invoke() }
    }

    /**
     * Blocks match only when their class and title are the same, so two kinds of block with the
     * same title stay distinct.
     */
    override fun isSameAs(other: Item<*>) = other is TitledBlockItem && other.javaClass == javaClass && other.title == title
}

/** The amenities block: its description and the first [PREVIEW] features. */
class NewBuildingCardAmenitiesFeatureBlockItem(
    title: String,
    private val description: String,
    private val features: List<NewBuildingFeature>,
    onShowMore: (String, List<NewBuildingFeature>) -> Unit,
) : TitledBlockItem(title, { onShowMore(title, features) }.takeIf { features.size > PREVIEW }) {
    // A non-empty description comes first as a full-text row, followed by at most PREVIEW
    // features. For example, 6 features give the text and 4 rows, and because 6 > 4 the show-all
    // callback gets all 6.
    override fun rows(): List<Group> =
        listOfNotNull(description.takeIf { it.isNotEmpty() }?.let(::AdvertisingTextFullTextItem)) +
            features.take(PREVIEW).map(::NewBuildingCardAmenitiesFeatureItem)
}

/**
 * The nearby-places block shows the first PREVIEW places. The show-all callback receives the title
 * and the whole list, and it is passed only when there are more than PREVIEW places, so exactly 4
 * places show no button.
 */
class NewBuildingCardLocationFeatureBlockItem(
    title: String,
    private val locationFeatures: List<NewBuildingLocationFeature>,
    onShowMore: (String, List<NewBuildingLocationFeature>) -> Unit,
) : TitledBlockItem(title, { onShowMore(title, locationFeatures) }.takeIf { locationFeatures.size > PREVIEW }) {
    override fun rows(): List<Group> = locationFeatures.take(PREVIEW).map(::NewBuildingCardLocationFeatureItem)
}

/** The project's photos; a tap opens the gallery at that photo. */
class NewBuildingCardGalleryBlockItem(
    title: String,
    private val images: List<String>,
    private val onImagePreviewClickAction: (List<String>, String) -> Unit,
) : TitledBlockItem(title) {
    /**
     * Every photo is shown, with no preview limit, and a tap passes the full url list along with
     * the tapped url.
     */
    override fun rows(): List<Group> = images.map { NewBuildingHeaderImageItem(it) { url -> onImagePreviewClickAction(images, url) } }
}

/** The first offers; "show all" opens the screen with every offer. */
class NewBuildingCardOffersBlockItem(
    title: String,
    private val offers: List<NewBuildingOffer>,
    private val onImagePreviewClickAction: (List<String>, String) -> Unit,
    onShowAllOffers: () -> Unit,
) : TitledBlockItem(title, onShowAllOffers.takeIf { offers.size > OFFERS_PREVIEW }) {
    // At most OFFERS_PREVIEW offers become rows: 5 offers show 2 and pass onShowAllOffers, while 2
    // or fewer pass null and the button stays hidden. Each offer is itself a TitledBlockItem with
    // its own nested list.
    override fun rows(): List<Group> = offers.take(OFFERS_PREVIEW).map { NewBuildingCardOfferItem(it, onImagePreviewClickAction) }
}

/** One offer (flat type): its photos, prices, description and features. */
class NewBuildingCardOfferItem(
    private val offer: NewBuildingOffer,
    private val onPhotoClick: (List<String>, String) -> Unit,
) : TitledBlockItem(offer.title) {
    /**
     * The photos come first. Next come the price, the price per square metre and the description
     * as header-only rows, with empty ones dropped, and then the features. A photo tap passes only
     * this offer's urls.
     */
    override fun rows(): List<Group> {
        val photos = offer.images.map { it.url }
        return photos.map { NewBuildingHeaderImageItem(it) { url -> onPhotoClick(photos, url) } } +
            listOf(offer.price, offer.squareMeterPrice, offer.description).filter { it.isNotEmpty() }.map { TextRowItem(it, "") } +
            offer.features.map(::NewBuildingCardAmenitiesFeatureItem)
    }

    /**
     * Offers match by id rather than by title, as the base would.
     */
    override fun isSameAs(other: Item<*>) = other is NewBuildingCardOfferItem && other.offer.id == offer.id
}

/** The advertising text, cut to [TEXT_PREVIEW] characters; "show all" opens the full text. */
class NewBuildingAdvertisingTextItem(
    title: String,
    private val text: String,
    onShowMore: (String, String) -> Unit,
) : TitledBlockItem(title, { onShowMore(title, text) }.takeIf { text.length > TEXT_PREVIEW }) {
    // Text longer than TEXT_PREVIEW is cut to 300 characters plus an ellipsis. For example, 450
    // characters show 301, along with the show-all button, which receives the full text. Exactly
    // 300 characters are shown whole with no button.
    override fun rows(): List<Group> =
        listOf(AdvertisingTextFullTextItem(if (text.length > TEXT_PREVIEW) text.take(TEXT_PREVIEW) + "…" else text))
}

/** A text shown in full. */
class AdvertisingTextFullTextItem(private val text: String) : BindableItem<ItemDeveloperDescriptionBinding>() {
    override fun getLayout() = R.layout.item_developer_description

    override fun initializeViewBinding(view: View) = ItemDeveloperDescriptionBinding.bind(view)

    override fun bind(viewBinding: ItemDeveloperDescriptionBinding, position: Int) {
        viewBinding.textDescription.text = text
        // The row always shows the text it is given; any shortening is done by the block before it
        // builds the row.
        viewBinding.textReadMore.isVisible = false
    }

    /**
     * Rows match by their text, so two rows with equal text in one block count as the same item.
     */
    override fun isSameAs(other: Item<*>) = other is AdvertisingTextFullTextItem && other.text == text
}

/**
 * The preview limits used by the blocks. A list longer than its limit is cut, and the block gets a
 * show-all action.
 */
private const val PREVIEW = 4
private const val OFFERS_PREVIEW = 2
private const val TEXT_PREVIEW = 300
