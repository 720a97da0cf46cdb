/*
 * Renders one premium listing card from a LiteAd, filling text, price, seller, favorite state and
 * a horizontally paging image strip. bind is the entry point and calls bindImages, which builds a
 * fresh adapter on every call, routes image clicks to listingUICallback and attaches the page
 * indicator whose listener rewrites the counter. unBindView resets the shown state, detaches the
 * indicator and clears the adapter that bindImages installed, so it expects bind to have run
 * first. The callback is read only when a click happens, so it can be set before or after bind.
 */
package tj.somon.somontj.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook


import tj.somon.somontj.R
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.extension.convertToListingPrice
import tj.somon.somontj.statistic.EventLogger
import tj.somon.somontj.ui.listing.Formats
import tj.somon.somontj.ui.listing.ImageViewModel
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.utils.SomonRecyclerViewAttacher

class PremiumAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // View lookups of the layout_premium_ad layout.
    private val photoCountGroup get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.photoCountGroup)!!
    /**
     * Each getter calls findViewById on every access with no caching, and the !! throws if the
     * view is missing from the inflated layout.
     */
    private val iv_company_logo get() = findViewById<android.widget.ImageView>(R.id.iv_company_logo)!!
    private val rv_images get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_images)!!
    private val tv_name get() = findViewById<android.widget.TextView>(R.id.tv_name)!!
    private val tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)!!
    private val tv_price get() = findViewById<android.widget.TextView>(R.id.tv_price)!!
    private val cb_favorite get() = findViewById<android.widget.CheckBox>(R.id.cb_favorite)!!
    private val iv_phone get() = findViewById<android.widget.ImageView>(R.id.iv_phone)!!
    private val rvIndicator get() = findViewById<ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator>(R.id.rvIndicator)!!
    private val tvCredit get() = findViewById<android.widget.TextView>(R.id.tvCredit)!!
    private val tv_desc get() = findViewById<android.widget.TextView>(R.id.tv_desc)!!
    private val tv_photo_count get() = findViewById<android.widget.TextView>(R.id.tv_photo_count)!!
    private val tv_place get() = findViewById<android.widget.TextView>(R.id.tv_place)!!
    private val premium_label get() = findViewById<android.widget.FrameLayout>(R.id.premium_label)!!

    /**
     * When null, phone and image clicks do nothing and no call event is logged.
     */
    var listingUICallback: ListingUICallback? = null

    init {
        init()
    }

    private fun init() {
        // Must run before any view getter is used, since those views exist only after inflation.
        inflate(context, R.layout.layout_premium_ad, this)

        rv_images.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // Makes a fling settle on exactly one image, so the indicator and counter track whole
        // pages.
        PagerSnapHelper().attachToRecyclerView(rv_images)
    }

    fun bind(liteAd: LiteAd, timeZone: String? = null) {
        with(liteAd) {
            tv_title.text = title
            tv_desc.text = description
            tv_desc.visible(!TextUtils.isEmpty(description))
            // A null price sets null text, which clears any price left from an earlier bind.
            tv_price.text = price?.convertToListingPrice(context, price_description)
            tvCredit.visible(isInCreditBank)

            bindImages(liteAd)
            val imagesCount = liteAd.imagesCount
            // The counter shows only for more than one image; with zero images the strip still
            // holds one placeholder page but the counter stays hidden. The initial "1/n" is later
            // overwritten by the indicator listener.
            photoCountGroup.visible(imagesCount > 1)
            tv_photo_count.text = "1/$imagesCount"
            premium_label.visible(isInPremium)
            cb_favorite.isChecked = isFavorite
            tv_place.text = Formats.formatCityTime(context, liteAd, timeZone)

            val drawable =
                ContextCompat.getDrawable(context, R.drawable.ic_check)

            // Passing null at the end slot removes a badge left from a previously bound verified
            // user.
            tv_name.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (user?.isVerified == true) drawable else null,
                null
            )

            iv_phone.visible(!isPhoneHidden)
            // The listener is replaced on each bind and captures this ad's id and user. It acts
            // only when both a phone number and a callback exist.
            iv_phone.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    user?.phone?.let { phone ->
                        listingUICallback?.let {
                            EventLogger.logEvent("ListingCallButtonPressed")
                            it.onPhoneClicked(id, phone)
                        }

                    }
                }

            })

            // Cleared first so an ad without a user does not keep the previous name.
            tv_name.text = ""
            user?.let {
                tv_name.text = it.title
                // The logo loads only for a non-default user with a non-empty logo; every other
                // case hides the logo view.
                if (it.isNotDefaultUser() && !TextUtils.isEmpty(it.logo)) {
                    iv_company_logo.visible(true)
                    Glide.with(context.applicationContext)
                        .load(it.logo)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(iv_company_logo)
                } else {
                    iv_company_logo.visible(false)
                }
            } ?: iv_company_logo.visible(false)

        }

    }

    private fun bindImages(liteAd: LiteAd) {

        // Any image click reports the whole ad, whatever position was tapped.
        val adapter = FastItemAdapter<ImageViewModel>()
        rv_images.adapter = adapter
        adapter.withEventHook(
            object : ClickEventHook<ImageViewModel>() {
                override fun onClick(
                    v: View,
                    position: Int,
                    fastAdapter: FastAdapter<ImageViewModel>,
                    item: ImageViewModel
                ) {
                    listingUICallback?.onItemClicked(liteAd)
                }

                // Returning the item view makes the entire image clickable; other holder types get
                // no hook.
                override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                    return if (viewHolder is ImageViewModel.ViewHolder) {
                        viewHolder.itemView
                    } else null
                }
            }
        )
        adapter.add(getImageViewModel(liteAd.images))
        adapter.notifyAdapterDataSetChanged()

        rvIndicator.attachToPager(
            rv_images,
            SomonRecyclerViewAttacher(
                object : SomonRecyclerViewAttacher.onPageChangedListener {
                    override fun onPageChnaged(currentPosition: Int, countPage: Int) {
                        // Converts the zero-based position to one-based, e.g. position 2 of 5
                        // shows "3/5".
                        tv_photo_count.text = "${currentPosition + 1}/$countPage"
                    }

                })
        )

    }

    /**
     * A null or empty list yields one default ImageViewModel as a placeholder page; three URLs
     * yield three models in the same order.
     */
    private fun getImageViewModel(images: List<String>?): List<ImageViewModel> {
        return images.let { _images ->
            val list: MutableList<ImageViewModel> = mutableListOf()
            if (_images.isNullOrEmpty()) {
                list.add(ImageViewModel())
            } else {
                for (image in _images) {
                    val imageViewModel = ImageViewModel()
                    imageViewModel.setUrl(image)
                    list.add(imageViewModel)
                }
            }
            list
        }

    }

    /**
     * The adapter cast assumes bind has already installed a FastItemAdapter. Title, description
     * and name are not reset here; the next bind overwrites them.
     */
    fun unBindView() {
        premium_label.visibility = View.GONE
        tv_price.text = ""
        findViewById<CheckBox>(R.id.cb_favorite)!!.isChecked = false
        tv_place.text = ""
        rvIndicator.detachFromPager()
        ((rv_images.adapter) as FastItemAdapter<*>).clear()
        iv_company_logo.setImageBitmap(null)
        iv_company_logo.visible(false)
    }

    /**
     * Checked-change listeners attached through this also fire when bind or unBindView set
     * isChecked programmatically.
     */
    val favoriteCheckBox: CheckBox
        get() = cb_favorite

}
