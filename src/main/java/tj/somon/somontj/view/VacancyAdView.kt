/*
 * Shows one vacancy ad row inside a FrameLayout, inflating its layout once at construction and
 * then filling it from either a listing LiteAd or a cabinet MyAdvert through the two bind
 * overloads. Both overloads follow the same steps: title style chosen by premium or top status,
 * description and price hidden when empty, a place line built from the user title and city/time,
 * the logo loaded or cleared through bindImage, and a badge set through setPremiumLabel. Only the
 * listing bind wires the row click and the favourite checkbox to listingUICallback. unbindView
 * detaches the favourite listener when a row is reused.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.LayoutVacancyAdViewBinding
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.extension.color
import tj.somon.somontj.extension.convertToVacancyPriceConversation
import tj.somon.somontj.extension.drawable
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.formatVacancyCityTime
import tj.somon.somontj.ui.listing.ListingUICallback

class VacancyAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Assigned by init() during construction, so every method below can use it.
     */
    private lateinit var binding: LayoutVacancyAdViewBinding

    /**
     * The row click reads this when clicked, but the favourite listener is attached only if this
     * is non-null when bind runs.
     */
    var listingUICallback: ListingUICallback? = null

    init {
        init()
    }

    private fun init() {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = LayoutVacancyAdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    // region small ad bind
    fun bind(liteAd: LiteAd, categoryId: String?) {
        binding.root.setSingleOnClickListener {
            listingUICallback?.onItemClicked(liteAd)
        }
        val isPremiumOrTop = liteAd.isInPremium || liteAd.isInTop
        binding.tvTitle.run {
            text = liteAd.title
            setTextAppearance(
                context,
                if (isPremiumOrTop) R.style.VacancyTopTitleTextStupidStyle else R.style.VacancyTitleTextStupidStyle
            )
        }
        binding.textDescription.run {
            text = liteAd.description
            // isInvisible keeps the description's space in the layout, unlike isGone used for the
            // price.
            this.isInvisible = liteAd.description.isNullOrEmpty()
        }
        // A null price_description is passed as an empty string.
        val priceCoversation = convertToVacancyPriceConversation(liteAd.price, context, liteAd.price_description
                ?: "", liteAd.currencyId)
        binding.tvPrice.run {
            text = priceCoversation
            // Hidden when the converted text is empty, so the row collapses without a price line.
            isGone = priceCoversation.isEmpty()
        }
        liteAd.user?.also { user ->
            binding.textPlace.text = user.title + ": " + context.formatVacancyCityTime(
                liteAd.raised,
                liteAd.city,
                liteAd.districts ?: emptyList(),
                categoryId
            )
            binding.iconCompanyLogo.apply {
                // Default users get no logo, and the view is hidden.
                if (user.isNotDefaultUser) {
                    bindImage(user.logo, this)
                } else {
                    isGone = true
                }
            }
        } ?: binding.iconCompanyLogo.apply {
            isGone = true
        }
        // Premium is checked first, so an ad that is both premium and top gets the premium badge
        // at 20sp.
        if (liteAd.isInPremium) {
            setPremiumLabel(R.drawable.in_premium_shape, R.string.vacancy_premium_label, 20f)
        } else if (liteAd.isInTop) {
            setPremiumLabel(R.drawable.in_top_shape, R.string.vacancy_top_label, 15f)
        } else {
            binding.textPremium.isGone = true
        }
        // detach the listener so that setting the checked state does not trigger it
        binding.cbFavorite.setOnCheckedChangeListener(null)
        binding.cbFavorite.isChecked = liteAd.isFavorite
        // Attached only after isChecked is set, so restoring the stored state does not report a
        // favourite change.
        listingUICallback?.also { callback ->
            binding.cbFavorite.setOnCheckedChangeListener { buttonView, isChecked ->
                callback.onItemFavoriteClicked(liteAd, isChecked)
            }
        }
        // When an ad is both new and viewed, it is shown with the new-ad text.
        binding.textViewed.isVisible =
            liteAd.isNewAd || liteAd.isViewed
        binding.textViewed.setText(
            if (liteAd.isNewAd) {
                R.string.new_ad_in_search
            } else {
                R.string.viewed
            }
        )
        // The comparison with true turns a missing user or emongolia object into false.
        val hasEmongolia = liteAd.user?.emongolia?.isEmongoliaVerify == true
        binding.emongoliaIcon.isVisible = hasEmongolia
    }
    // endregion

    /** Detaches the bound ad's favourite listener, so a recycled row reports nothing for it. */
    fun unbindView() {
        binding.cbFavorite.setOnCheckedChangeListener(null)
    }

    fun getFavoriteCheckBox(): android.widget.CheckBox = binding.cbFavorite

    // region my vacancy cabinet ad bind
    fun bind(
        advert: MyAdvert,
        city: City,
        districts: List<District>,
        isInPremium: Boolean = false,
        isInTop: Boolean = false
    ) {
        val isPremiumOrTop = isInPremium || isInTop
        // Cabinet ads take their premium and top status from the parameters, which default to
        // false, not from the advert.
        @StyleRes val titleStyleRes = if (isPremiumOrTop) {
            R.style.VacancyTopTitleTextStupidStyle
        } else {
            R.style.VacancyTitleTextStupidStyle
        }

        binding.tvTitle.run {
            text = advert.title
            setTextAppearance(context, titleStyleRes)
        }

        binding.textDescription.run {
            text = advert.description
            this.isInvisible = advert.description.isNullOrEmpty()
        }
        val priceCoversation = convertToVacancyPriceConversation(advert.price, context, advert.priceDescription, advert.currencyId)
        binding.tvPrice.run {
            text = priceCoversation
            isGone = priceCoversation.isEmpty()
        }
        // Unlike the listing bind, the logo is bound for any user, and a null category is passed
        // to the city/time formatter.
        advert.user?.also { user ->
            binding.textPlace.text = user.title + ": " + context.formatVacancyCityTime(
                advert.publicationDate,
                city,
                districts,
                null
            )
            bindImage(user.logo, binding.iconCompanyLogo)
        }
        ?: binding.iconCompanyLogo.apply {
            isGone = true
        }

        // Same priority as the listing bind: premium wins over top.
        if (isInPremium) {
            setPremiumLabel(R.drawable.in_premium_shape, R.string.vacancy_premium_label, 20f)
        } else if (isInTop) {
            setPremiumLabel(R.drawable.in_top_shape, R.string.vacancy_top_label, 15f)
        } else {
            binding.textPremium.isGone = true
        }

        val hasEmongolia = advert.user?.emongolia?.isEmongoliaVerify == true
        binding.emongoliaIcon.isVisible = hasEmongolia
    }

    // endregion

    private fun setPremiumLabel(
        @DrawableRes bg: Int,
        @StringRes label: Int,
        textSizeInSp: Float
    ) {
        // The badge is restyled and made visible on every call, because an earlier bind of this
        // view may have hidden it.
        binding.textPremium.run {
            background = context.drawable(bg)
            setText(label)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
            setTextColor(context.color(R.color.greyscale_0))
            isVisible = true
        }
    }

    private fun bindImage(logo: String?, view: ImageView) {
        // A null or empty logo hides the image view. For example, "" hides it and clears it, while
        // a URL shows it and loads it.
        view.isGone = logo.isNullOrEmpty()

        if (logo.isNullOrEmpty()) {
            // Clearing drops any earlier load or image, so a reused row does not keep another ad's
            // logo.
            GlideSyverix.with(context).clear(view)
        } else {
            GlideSyverix.with(context).load(logo).into(view)
        }
    }
}
