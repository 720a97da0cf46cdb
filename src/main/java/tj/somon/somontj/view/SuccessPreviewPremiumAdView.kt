/*
 * Shows a preview card for a premium advert. It inflates its layout and sets up a horizontal,
 * snapping image carousel once, at construction. Each call to bind then fills the card from a
 * MyAdvert: title, description, price, images, a page counter, place and time, a verification tick
 * and the company logo. Every bind installs a new adapter, so repeated binds replace the carousel
 * contents instead of adding to them. The view getters run findViewById on each read, so they only
 * work after the layout is inflated in init.
 */
package tj.somon.somontj.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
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
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.extension.convertToListingPrice
import tj.somon.somontj.ui.listing.Formats
import tj.somon.somontj.ui.listing.ImageViewModel
import tj.somon.somontj.utils.SomonRecyclerViewAttacher
import tj.somon.somontj.utils.SomonRecyclerViewAttacher.onPageChangedListener

class SuccessPreviewPremiumAdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    // View lookups of the layout_success_preview_premium_ad layout.
    private val photoCountGroup get() = findViewById<androidx.constraintlayout.widget.Group>(R.id.photoCountGroup)!!
    /**
     * Each getter looks the view up again on every access, and the !! throws if the id is absent
     * from the inflated layout.
     */
    private val iv_company_logo get() = findViewById<android.widget.ImageView>(R.id.iv_company_logo)!!
    private val rv_images get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_images)!!
    private val tv_name get() = findViewById<android.widget.TextView>(R.id.tv_name)!!
    private val tv_title get() = findViewById<android.widget.TextView>(R.id.tv_title)!!
    private val tv_price get() = findViewById<android.widget.TextView>(R.id.tv_price)!!
    private val cb_favorite get() = findViewById<android.widget.CheckBox>(R.id.cb_favorite)!!
    private val iv_phone get() = findViewById<android.widget.ImageView>(R.id.iv_phone)!!
    private val rvIndicator get() = findViewById<ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator>(R.id.rvIndicator)!!
    private val tv_desc get() = findViewById<android.widget.TextView>(R.id.tv_desc)!!
    private val tv_photo_count get() = findViewById<android.widget.TextView>(R.id.tv_photo_count)!!
    private val tv_place get() = findViewById<android.widget.TextView>(R.id.tv_place)!!
    private val premium_label get() = findViewById<android.widget.FrameLayout>(R.id.premium_label)!!


    init {
        inflate(context, R.layout.layout_success_preview_premium_ad, this)

        // A horizontal LinearLayoutManager combined with the PagerSnapHelper below makes the list
        // scroll one full image page at a time.
        rv_images.layoutManager = LinearLayoutManager(rv_images.context, RecyclerView.HORIZONTAL, false)
        rv_images.isNestedScrollingEnabled = false
        rv_images.setHasFixedSize(true)
        PagerSnapHelper().attachToRecyclerView(rv_images)

    }

    fun bind(advert: MyAdvert,
             city: City,
             districts: List<District>) {
        tv_title.text = advert.title

        tv_desc.text = advert.description
        // A null or empty description hides the text view entirely instead of leaving a blank
        // line.
        tv_desc.visible(!advert.description.isNullOrEmpty())

        // The favorite checkbox is shown but cannot be toggled in this preview.
        cb_favorite.isEnabled = false

        // With a null price the safe call yields null, and the TextView then shows empty text.
        tv_price.text = advert.price?.convertToListingPrice(context, advert.priceDescription)

        val imageCount = advert.images.size
        val adapter = FastItemAdapter<ImageViewModel>()
        rv_images.adapter = adapter

        // With no images, one model without a url is added, so the carousel still shows a single
        // placeholder page; with 3 images it shows 3 pages.
        if (imageCount == 0) {
            adapter.add(ImageViewModel())
        } else {
            for (i in 0 until imageCount) {
                val viewModel = ImageViewModel()
                viewModel.url = advert.images[i].url
                adapter.add(viewModel)
            }
        }
        adapter.notifyAdapterDataSetChanged()
        // The listener rewrites the counter with a 1-based position, e.g. page index 0 of 3 shows
        // "1/3".
        rvIndicator.attachToPager(rv_images, SomonRecyclerViewAttacher(object : onPageChangedListener {
            override fun onPageChnaged(position: Int, count: Int) {
                tv_photo_count.text = "${position + 1}/$count"
            }
        }))

        // Until the first page callback, the counter shows only the total, e.g. "3". The group is
        // hidden for 0 or 1 images, so a placeholder page shows no counter.
        tv_photo_count.text = imageCount.toString()
        photoCountGroup.visible(imageCount > 1)

        premium_label.visible(true)
        tv_place.text = Formats.formatCityTime(context, advert.publicationDate, city, districts, null)
        val check = ContextCompat.getDrawable(context, R.drawable.ic_check)

        // A null user counts as not verified; when verified, the check icon is placed at the end
        // side of the name.
        val verified = advert.user?.isVerified() ?: false
        tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, if (verified) check else null, null)

        iv_phone.visible(!advert.isPhoneHidden)

        val user = advert.user
        if (user != null) {
            tv_name.text = user.title
            // The logo is shown only for a non-default user with a non-empty logo; Glide loads it
            // through the application context with centerInside scaling.
            if (user.isNotDefaultUser() && !TextUtils.isEmpty(user.logo)) {
                iv_company_logo.visible(true)
                Glide.with(context.applicationContext)
                        .load(user.logo)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(iv_company_logo)
            } else {
                iv_company_logo.visible(false)
            }
        } else {
            iv_company_logo.visible(false)
        }

    }


    /**
     * Builds the same kind of carousel from a LiteAd's url strings and wires the indicator and
     * counter the same way as bind.
     */
    private fun bindImages(liteAd: LiteAd) {
        val slideModelAdapter = FastItemAdapter<ImageViewModel>()
        rv_images.adapter = slideModelAdapter
        slideModelAdapter.withEventHook(object : ClickEventHook<ImageViewModel>() {
            override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<ImageViewModel>, item: ImageViewModel) {
            }
        })
        slideModelAdapter.add(getImageViewModel(liteAd.images))
        slideModelAdapter.notifyAdapterDataSetChanged()

        rvIndicator.attachToPager(rv_images, SomonRecyclerViewAttacher(object : onPageChangedListener {
            override fun onPageChnaged(position: Int, count: Int) {
                tv_photo_count.text = "${position + 1}/$count"
            }
        }))
    }

    /**
     * Returns one model per url, or a single url-less model when the list is null or empty, so the
     * adapter never ends up empty.
     */
    private fun getImageViewModel(images: List<String>?): List<ImageViewModel> {
        val imageViewModels = mutableListOf<ImageViewModel>()
        if (images.isNullOrEmpty()) {
            imageViewModels.add(ImageViewModel())
        } else {
            for (url in images) {
                val viewModel = ImageViewModel()
                viewModel.url = url
                imageViewModels.add(viewModel)
            }
        }
        return imageViewModels
    }
}
