/*
 * Binds one listing advert into a row of a Groupie RecyclerView list. It shows the title, price,
 * labels, image pager, feature attributes, status icon, favourite toggle and business header.
 * initializeViewBinding runs once per created view and installs the nested adapters and the
 * pager's snap listener. bind runs for every item placed into that view and refills those adapters
 * from the LiteAd. Because a view is reused for different items, bind stores the current item in
 * the image pager's tag, and the long-lived snap listener reads the item from there. Diffing
 * treats two rows as the same when id and order match, and as unchanged when the ad and its
 * viewed, favourite and view-type fields are equal.
 */
package tj.somon.somontj.ui.listing.adapter

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.syverix.domain.Label
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import java.math.BigDecimal
import kotlin.math.max
import kotlin.math.min
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import tj.somon.somontj.databinding.LayoutLineAdvertBinding
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.convertToPriceConversation
import tj.somon.somontj.extension.isNotEmptyPrice
import tj.somon.somontj.extension.setAdvertBackground
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.ListingViewType
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.listing.formatCityTime
import tj.somon.somontj.util.CustomFormats
import tj.somon.somontj.utils.OnSnapPositionChangeListener
import tj.somon.somontj.utils.SnapOnScrollListener
import tj.somon.somontj.utils.attachSnapHelperWithListener

/**
 * An advert row with a nullable callback for clicks, scrolls and favourite toggles; when the
 * callback is null, those actions report nothing. When useType is false, the grid margins never
 * apply, whatever the ad's view type is.
 */
class LineAdvertItem(
    private val glideSyverix: GlideSyverix,
    val liteAd: LiteAd,
    private val itemConfig: ItemConfig,
    private var listingUICallback: ListingUICallback? = null,
    private val useType: Boolean = true
) : BindableItem<LayoutLineAdvertBinding>() {

    /**
     * Gives both guidelines the same inset: size_0x for a grid-type ad, otherwise size_4x.
     */
    private fun setupGuidLines(
        type: String,
        glLeft: Guideline,
        glRight: Guideline,
        resources: Resources
    ) {
        // The casts require both guidelines to sit inside a ConstraintLayout, otherwise they throw
        // ClassCastException; the params are changed and then assigned back so the view lays out
        // again with the new inset.
        val glLeftParams: ConstraintLayout.LayoutParams =
            glLeft.layoutParams as ConstraintLayout.LayoutParams
        val glRightParams: ConstraintLayout.LayoutParams =
            glRight.layoutParams as ConstraintLayout.LayoutParams

        // Both conditions must hold; for example, a grid-type ad in an item built with useType
        // false still gets the size_4x inset.
        if (type == ListingViewType.GRID.value && useType) {
            val px: Int = resources.getDimensionPixelSize(R.dimen.size_0x)
            glLeftParams.guideBegin = px
            glLeft.layoutParams = glLeftParams
            glRightParams.guideEnd = px
            glRight.layoutParams = glRightParams
        } else {
            val px: Int = resources.getDimensionPixelSize(R.dimen.size_4x)
            glLeftParams.guideBegin = px
            glLeft.layoutParams = glLeftParams
            glRightParams.guideEnd = px
            glRight.layoutParams = glRightParams
        }
    }

    override fun initializeViewBinding(view: View): LayoutLineAdvertBinding {
        val binding: LayoutLineAdvertBinding = LayoutLineAdvertBinding.bind(view)
        // A null viewType becomes "", which never equals the grid value, so list margins apply.
        // The guidelines are set when the view is created and again on each bind.
        val viewType: String = this.liteAd.viewType ?: ""
        setupGuidLines(
            viewType,
            binding.guidelineLeft,
            binding.guidelineRight,
            view.resources
        )

        // The image pager's adapter is created once per view, and bindImages later casts
        // getAdapter() back to GroupieAdapter, so it must be set here.
        val rvImages: RecyclerView = binding.rvImages
        val imagesAdapter: GroupieAdapter = GroupieAdapter()
        imagesAdapter.setHasStableIds(true)
        rvImages.setAdapter(imagesAdapter)
        rvImages.setHasFixedSize(true)
        rvImages.setItemAnimator(null)
        // This listener lives as long as the view, not the item, so it looks up the bound item
        // through the tag that bind sets. Only snaps past the first page report onImageScrolled,
        // while every snap refreshes the counter; for example, snapping to position 2 of 5 pages
        // shows "3/5".
        val listener: OnSnapPositionChangeListener = object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                if (position > 0) {
                    val current: LineAdvertItem? = binding.rvImages.tag as? LineAdvertItem
                    val callback: ListingUICallback? = current?.listingUICallback
                    // current cannot be null here when callback is not null, since callback was
                    // read from it.
                    callback?.onImageScrolled(current!!.liteAd)
                }

                val textView: TextView = binding.topActions.textPhotoCount
                val adapter: RecyclerView.Adapter<*>? = binding.rvImages.getAdapter()
                textView.setText("${position + 1}/${adapter?.getItemCount()}")
            }
        }

        val recyclerView: RecyclerView = binding.rvImages
        val snapHelper: PagerSnapHelper = PagerSnapHelper()
        val behavior: SnapOnScrollListener.Behavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL
        // Joins a PagerSnapHelper to the pager so that it snaps one image at a time, and passes
        // the listener with the notify-on-scroll behaviour.
        recyclerView.attachSnapHelperWithListener(
            snapHelper,
            behavior,
            listener
        )
        val scrollingPagerIndicator: ScrollingPagerIndicator = binding.rvIndicator
        val recyclerViewAttacher: RecyclerViewAttacher = RecyclerViewAttacher()
        // The indicator dots are attached to the same pager so they follow its position.
        scrollingPagerIndicator.attachToPager(binding.rvImages, recyclerViewAttacher)
        // The attribute and label lists start with empty adapters; bindAttributesVisible and
        // bindLabels cast getAdapter() to GroupieAdapter, so these assignments must happen before
        // any bind.
        val rvFeatureAttributes: RecyclerView = binding.rvFeatureAttributes
        val featureAttributesAdapter: GroupieAdapter = GroupieAdapter()
        rvFeatureAttributes.setAdapter(featureAttributesAdapter)
        rvFeatureAttributes.setItemAnimator(null)
        val rvLabelList: RecyclerView = binding.rvLabelList
        val labelListAdapter: GroupieAdapter = GroupieAdapter()
        rvLabelList.setAdapter(labelListAdapter)
        rvLabelList.setItemAnimator(null)
        return binding
    }

    override fun bind(
        viewBinding: LayoutLineAdvertBinding,
        position: Int
    ) {
        val resources: Resources = viewBinding.root.resources
        val context: Context = viewBinding.root.context
        // Set first so that the snap listener, which may fire while the pager is being refilled,
        // reports this item and not the one the view showed before.
        viewBinding.rvImages.tag = this
        setupGuidLines(
            this.liteAd.viewType ?: "",
            viewBinding.guidelineLeft,
            viewBinding.guidelineRight,
            resources
        )
        val textView: TextView = viewBinding.tvTitle
        val title: String? = this.liteAd.title
        textView.text = (title ?: "").trim()
        viewBinding.textIsViewed.visibility = if (this.liteAd.isViewed) View.VISIBLE else View.GONE

        // Price text comes from the first case that applies: a non-empty price, formatted with the
        // currency and a "from" prefix when isFromPrice is set; otherwise a non-empty
        // price_description; otherwise the call-for-price string.
        val price = this.liteAd.price
        if (price != null && price.isNotEmptyPrice()) {
            val prefix = if (liteAd.isFromPrice) resources.getString(R.string.from) + " " else ""
            viewBinding.tvPrice.text = prefix + convertToPriceConversation(price, context, liteAd.currencyId)
        } else {
            val description = liteAd.price_description
            viewBinding.tvPrice.text = if (description?.isNotEmpty() == true) {
                liteAd.price_description
            } else {
                resources.getString(R.string.call_for_price)
            }
        }
        val oldPrice: TextView = viewBinding.tvOldPrice
        val startPrice: BigDecimal? = this.liteAd.startPrice
        // Text is set whenever startPrice is non-null, but the view is shown only when it is above
        // zero; for example, a start price of 0 is formatted yet stays GONE.
        oldPrice.text = startPrice?.let {
            CustomFormats.formatPriceWithConversion(
                context,
                it.toDouble()
            )
        }
        // OR-ing the flag keeps the existing paint flags, and applying it again on rebind changes
        // nothing.
        oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val hasStartPrice: Boolean? = this.liteAd.startPrice
            ?.let { it.compareTo(BigDecimal.ZERO) > 0 }
        val oldPriceVisibility: Int = if (hasStartPrice == true) View.VISIBLE else View.GONE
        oldPrice.visibility = oldPriceVisibility
        viewBinding.topActions.iconFloorPlan.visibility = if (this.liteAd.isFloorPlanEnabled) View.VISIBLE else View.GONE

        val iconVideo = viewBinding.topActions.iconVideo
        val videoId = this.liteAd.cloudinaryVideo?.id
        // The video icon appears when either a hosted video id or a YouTube link is non-empty.
        val showVideo = !videoId.isNullOrEmpty() || !liteAd.youtubeLink.isNullOrEmpty()
        iconVideo.visibility = if (showVideo) View.VISIBLE else View.GONE

        bindLabels(viewBinding, this.liteAd)
        val images: List<String>? = this.liteAd.images
        // An ad without images still shows a single placeholder page
        val list: List<String> = if (images != null && !images.isEmpty()) {
            images
        } else {
            listOf("")
        }
        bindImages(viewBinding, list, this.liteAd)
        // Counter and top actions appear only with more than one page, so the single placeholder
        // page hides them.
        val visibility = if (list.size > 1) View.VISIBLE else View.GONE
        viewBinding.topActions.topActionsArea.visibility = visibility
        viewBinding.topActions.textPhotoCount.visibility = visibility
        bindAdvertStatus(viewBinding, this.liteAd)
        // The listener is removed before isChecked is set, so restoring this ad's state on a
        // reused view does not report a favourite click.
        viewBinding.cbFavorite.setOnCheckedChangeListener(null)
        viewBinding.cbFavorite.isChecked = this.liteAd.isFavorite
        // With no callback the checkbox gets a null listener, so toggling it only changes the box
        // itself.
        val listingUICallback: ListingUICallback? = this.listingUICallback
        val onCheckedChange: CompoundButton.OnCheckedChangeListener? =
            if (listingUICallback != null) {
                CompoundButton.OnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                    listingUICallback.onItemFavoriteClicked(
                        this@LineAdvertItem.liteAd,
                        isChecked
                    )
                }
            } else {
                null
            }

        viewBinding.cbFavorite.setOnCheckedChangeListener(onCheckedChange)
        val textPlace: TextView = viewBinding.textPlace
        textPlace.text = context.formatCityTime(this.liteAd)
        val labelBorder: ShapeableImageView = viewBinding.labelBorder
        labelBorder.setAdvertBackground(this.liteAd)
        bindAttributesVisible(viewBinding, this.liteAd)

        // The business header block is hidden for non-business users and filled by
        // bindBusinessArea otherwise.
        if (this.liteAd.user.isBusinessUser) {
            viewBinding.listingItemTopBlock.root.visibility = View.VISIBLE
            bindBusinessArea(context, viewBinding, this.liteAd.user)
        } else {
            viewBinding.listingItemTopBlock.root.visibility = View.GONE
        }
        val emongoliaIcon: View = viewBinding.emongoliaIcon
        val emongolia = this.liteAd.user?.emongolia
        // The e-Mongolia icon needs a verified flag that is exactly true and the feature enabled
        // in itemConfig.
        val isEmongoliaVerify = emongolia != null && emongolia.isEmongoliaVerify == true
        val showEmongoliaIcon = isEmongoliaVerify && itemConfig.isEmongoliaEnabled
        emongoliaIcon.visibility = if (showEmongoliaIcon) View.VISIBLE else View.GONE
        // The click handler is attached even while the icon is hidden, and it reads the callback
        // when the click happens.
        val onEmongoliaClick = View.OnClickListener {
            this@LineAdvertItem.listingUICallback?.onEmongoliaClicked(liteAd.user?.emongolia!!)
        }
        viewBinding.emongoliaIcon.setOnClickListener(onEmongoliaClick)
    }

    /**
     * Shows the premium icon when isInPremium is set, else the top icon when isInTop is set, else
     * hides it; an ad with both flags shows premium. Visibility is reset to VISIBLE first so that
     * a reused view hidden for an earlier ad shows again.
     */
    private fun bindAdvertStatus(
        binding: LayoutLineAdvertBinding,
        advert: LiteAd
    ) {
        binding.imageTypeLabel.visibility = View.VISIBLE
        if (advert.isInPremium) {
            binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_premium)
        } else if (advert.isInTop) {
            binding.imageTypeLabel.setImageResource(R.drawable.ic_advert_top)
        } else {
            binding.imageTypeLabel.visibility = View.GONE
        }
    }

    /**
     * Fills the company header: a click opens the author screen, and the name, logo, background
     * colour and verified badge are set. The new-task flag lets startActivity work when the
     * context is not an Activity.
     */
    private fun bindBusinessArea(
        context: Context,
        binding: LayoutLineAdvertBinding,
        user: User
    ) {
        binding.listingItemTopBlock.itemTopBlock.setOnClickListener {
            context.startActivity(
                AuthorActivity.getStartIntent(
                    context,
                    user.id,
                    user.name
                ).addFlags(FLAG_ACTIVITY_NEW_TASK)
            )
        }

        binding.listingItemTopBlock.itemTopBlock.visibility = View.VISIBLE
        // Falls back from company name to legal name to the user's name.
        binding.listingItemTopBlock.textCompanyName.text =
            user.companyName ?: user.legalName ?: user.name
        binding.listingItemTopBlock.textCompanyName.setTextColor(
            context.color(R.color.greyscale_500)
        )

        // Clearing first stops a pending load and removes the previous user's logo, so a user
        // without a logo shows none.
        glideSyverix.clear(binding.listingItemTopBlock.imageCompanyLogo)
        if (!user.logo.isNullOrEmpty()) {
            glideSyverix
                .load(user.logo)
                .apply(
                    RequestOptions.overrideOf(
                        context.resources.getDimensionPixelSize(R.dimen.company_logo_width),
                        context.resources.getDimensionPixelSize(R.dimen.company_logo_height)
                    )
                )
                .fitCenter()
                .priority(Priority.LOW)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.listingItemTopBlock.imageCompanyLogo)
        }

        // The "#" is stripped and added back so that both "#1A2B3C" and "1A2B3C" parse. A value
        // Color.parseColor rejects throws and falls back to white, but it still counts as
        // non-empty below.
        val hex = user.cardHeaderColour.orEmpty().replace("#", "")

        val drawable = if (hex.isNotEmpty()) {
            GradientDrawable().apply {
                this.cornerRadius = context.resources.getDimension(R.dimen.size_2x)
                try {
                    this.setColor(Color.parseColor("#$hex"))
                } catch (e: Exception) {
                    this.setColor(context.color(R.color.colorWhite))
                }
            }
        } else {
            GradientDrawable().apply {
                this.cornerRadius = context.resources.getDimension(R.dimen.size_2x)
                this.setColor(context.color(R.color.colorWhite))
            }
        }
        binding.listingItemTopBlock.itemTopBlock.background = drawable

        // A non-empty colour value switches the name to greyscale_0 and the badge to ic_verified;
        // otherwise greyscale_500 and the default badge are used.
        binding.listingItemTopBlock.textCompanyName.setTextColor(
            if (hex.isNotEmpty()) {
                context.color(R.color.greyscale_0)
            } else {
                context.color(R.color.greyscale_500)
            }
        )

        binding.listingItemTopBlock.imageVerify.setImageResource(
            if (hex.isNotEmpty()) {
                R.drawable.ic_verified
            } else {
                R.drawable.ic_verified_default
            }
        )
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        binding.listingItemTopBlock.imageVerify.visibility =
            if (user.isVerified) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Rebuilds the attribute list and marks only the last item; for example, with three attributes
     * only index 2 gets true. A null list hides the view without updating the adapter, while an
     * empty list clears the adapter and hides the view.
     */
    private fun bindAttributesVisible(binding: LayoutLineAdvertBinding, advert: LiteAd) {
        val attrs: List<AttributeVisible>? = advert.attrsVisible
        if (attrs != null) {
            val recyclerView: RecyclerView = binding.rvFeatureAttributes
            val adapter: GroupieAdapter = recyclerView.getAdapter() as GroupieAdapter
            val items: List<AttributeItem> =
                attrs.mapIndexed { idx: Int, attr: AttributeVisible ->
                    AttributeItem(
                        glideSyverix,
                        attr,
                        idx == attrs.size - 1
                    )
                }
            adapter.update(items)
            binding.rvFeatureAttributes.setVisibility(if (!attrs.isEmpty()) View.VISIBLE else View.GONE)
        } else {
            binding.rvFeatureAttributes.setVisibility(View.GONE)
        }
    }

    /**
     * Replaces the pager pages and a click on any page reports the ad. The counter position is the
     * first visible page clamped to 0 through count minus 1. NO_POSITION (-1) becomes 0, and a
     * reused view left at page 4 but now holding 2 pages gives min(4, 1) = 1, shown as "2/2".
     */
    private fun bindImages(binding: LayoutLineAdvertBinding, images: List<String>, advert: LiteAd) {
        val recyclerView: RecyclerView = binding.rvImages
        val adapter: GroupieAdapter = recyclerView.getAdapter() as GroupieAdapter
        adapter.setOnItemClickListener { _, _ ->
            this.listingUICallback?.onItemClicked(
                advert
            )
        }
        val items: List<ImageAdvertItem> = images.map { link -> ImageAdvertItem(link) }
        adapter.update(items)
        val rvImages: RecyclerView = binding.rvImages
        val imagePosition: Int =
            min(max((rvImages.getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition(), 0), adapter.getItemCount() - 1)
        val textView: TextView = binding.topActions.textPhotoCount
        textView.setText("${imagePosition + 1}/${adapter.getItemCount()}")
        binding.rvIndicator.setCurrentPosition(imagePosition)
    }

    /**
     * The id is the hash of internalKey widened to Long, so two different keys with equal hashes
     * get the same id.
     */
    override fun getId(): Long {
        val hashCode: Int = this.liteAd.internalKey.hashCode()
        return hashCode.toLong()
    }

    /**
     * Rows match only when both id and order are equal; any other item type never matches.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        val adItem: LineAdvertItem? = other as? LineAdvertItem
        val isSame: Boolean
        if (adItem != null) {
            isSame = adItem.liteAd.id == this.liteAd.id && adItem.liteAd.order == this.liteAd.order
        } else {
            isSame = false
        }
        return isSame
    }

    /**
     * The cast is unchecked, so it throws for a non-LineAdvertItem. DiffUtil asks about contents
     * only after the items matched, so the other item is a LineAdvertItem here.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        val item: LineAdvertItem = other as LineAdvertItem
        return ((item.liteAd == this.liteAd) && (item.liteAd.isViewed == this.liteAd.isViewed)) && (item.liteAd.isFavorite == this.liteAd.isFavorite) && (item.liteAd.viewType == this.liteAd.viewType)
    }

    override fun getLayout(): Int {
        return R.layout.layout_line_advert
    }

    companion object {

        /**
         * Kept in the companion so it takes everything it needs as arguments. Each label becomes a
         * LabelItem with its text and colour, and the list always replaces the adapter's contents.
         */
        fun bindLabels(binding: LayoutLineAdvertBinding, liteAd: LiteAd) {
            val recyclerView: RecyclerView = binding.rvLabelList
            val adapter: GroupieAdapter = recyclerView.getAdapter() as GroupieAdapter
            val labels: List<Label> = liteAd.labels
            val list: MutableList<LabelItem> = labels.map { label ->
                LabelItem(label.text, null, label.color)
            }.toMutableList()
            adapter.update(list)
            val inCreditArea: View = binding.inCreditArea
            inCreditArea.visibility =
                if (liteAd.isInCreditBank && liteAd.creditAttrs != null) View.VISIBLE else View.GONE

            // Without credit data the area is hidden and the rate text keeps whatever it last
            // held.
            if (!liteAd.isInCreditBank || liteAd.creditAttrs == null) {
                return
            }

            // A null monthly payment clears the text, so a reused view shows no previous rate.
            val monthlyPayment: String? = liteAd.creditAttrs?.getMonthlyPayment()
            if (monthlyPayment != null) {
                val textView: TextView = binding.textCreditRate
                val resources: Resources = textView.getResources()
                textView.setText(resources.getString(R.string.in_credit_period, monthlyPayment))
            } else {
                binding.textCreditRate.text = null
            }
        }

    }
}
