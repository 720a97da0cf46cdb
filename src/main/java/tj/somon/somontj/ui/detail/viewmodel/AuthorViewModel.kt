/*
 * Turns an ad's author into display-ready LiveData for the seller block of an ad detail screen.
 * setAd fills the display fields from an AdItem; until it runs they hold no value, except the
 * credit button content and the empty action set. Callers write actionSet themselves, and
 * quickActionSet derives from it the smaller set of buttons to show, recomputed whenever actionSet
 * changes. All texts come from the Application's string resources, and the credit visuals from
 * drawable resources.
 */
package tj.somon.somontj.ui.detail.viewmodel

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.app.Application
import android.text.format.DateFormat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syverix.uneguimn.R
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.getTitle
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.helpers.FormatHelper
import tj.somon.somontj.model.system.PrefManager

class AuthorViewModel @AssistedInject constructor(
        @Assisted application: Application,
        private val prefManager: PrefManager
) : AndroidViewModel(application) {

    /**
     * Through this factory the caller supplies the Application at creation time, while PrefManager
     * is injected.
     */
    @AssistedFactory
    interface Factory {
        fun create(application: Application): AuthorViewModel
    }

    val name: MutableLiveData<String?> = MutableLiveData()
    val from: MutableLiveData<String?> = MutableLiveData()
    val custom: MutableLiveData<String?> = MutableLiveData()
    val presence: MutableLiveData<Boolean> = MutableLiveData()
    val otherAdsText: MutableLiveData<String?> = MutableLiveData()
    val verified: MutableLiveData<Boolean> = MutableLiveData()
    val emongolia: MutableLiveData<Boolean> = MutableLiveData()
    val emongoliaInfo: MutableLiveData<EmongoliaInfo?> = MutableLiveData()
    val avatar: MutableLiveData<String> = MutableLiveData()
    val buyButtonText: MutableLiveData<String> = MutableLiveData()
    val creditImageRes: MutableLiveData<Int?> = MutableLiveData()
    val creditBackground: MutableLiveData<Int> = MutableLiveData()

    /**
     * Starts with the in_credit label, so observers receive a value before any setAd call.
     */
    private val _creditBtnContent = MutableLiveData(
        ButtonContent(application.resources.getString(R.string.in_credit))
    )
    val creditButtonContent: LiveData<ButtonContent> = _creditBtnContent

    /**
     * Starts empty, so quickActionSet yields an empty set until callers assign actions.
     */
    val actionSet: MutableLiveData<Set<SellerAction>> = MutableLiveData(setOf())

    // Several contact actions collapse into a single "contact seller" action
    val quickActionSet: LiveData<Set<SellerAction>> = actionSet.switchMap { actionSet ->
        val quickSet = mutableSetOf<SellerAction>()
        // With {CALL, WHATSAPP, CREDIT} there are two contact actions, so the result is
        // {CONTACT_SELLER, CREDIT}; with {MSG, BUYNOW} the single contact action is kept, giving
        // {MSG, BUYNOW}.
        when {
            actionSet.filter { it.contact }.size > 1 -> quickSet.add(SellerAction.CONTACT_SELLER)
            else -> quickSet.addAll(actionSet.filter { it.contact })
        }
        // Non-contact actions pass through one by one; a CONTACT_SELLER already in actionSet is
        // dropped, since it is neither a contact action nor checked here.
        if (actionSet.contains(SellerAction.CREDIT)) quickSet.add(SellerAction.CREDIT)
        if (actionSet.contains(SellerAction.BUYNOW)) quickSet.add(SellerAction.BUYNOW)
        // Each change of actionSet produces a fresh LiveData, which switchMap then forwards.
        MutableLiveData(quickSet)
    }

    /**
     * A null author leaves name and emongoliaInfo null, sets the other texts to empty strings or
     * the unverified resource variants, and sets both flags to false.
     */
    fun setAd(ad: AdItem) {
        val user = ad.author
        val application = getApplication<Application>()

        name.value = user?.getTitle()
        // Verified sellers get a different template; both templates receive the full month name
        // and the four-digit year of the join date. A missing join date gives an empty string.
        from.value = user?.joined?.let { joined ->
            application.getString(
                    if (user.isVerified) R.string.verified_seller_from else R.string.authorFrom,
                    FormatHelper.formatFullMonth(application, joined.time),
                    DateFormat.format("yyyy", joined)
            )
        } ?: ""
        verified.value = user?.isVerified ?: false
        // True only when the author's info marks verification and the preference enables the
        // feature; a missing info gives false.
        emongolia.value = user?.emongoliaInfo?.isEmongoliaVerify == true && prefManager.isEmongoliaEnabled()
        emongoliaInfo.value = user?.emongoliaInfo
        // Writes one "name: value" line per custom field, so two fields give two lines separated
        // by a newline.
        custom.value = user?.customFields?.joinToString("\n") { "${it.name}: ${it.value}" } ?: ""
        otherAdsText.value = application.getString(
                if (user?.isVerified == true) R.string.verified_seller_all_ads else R.string.allAuthorsAdItems
        )
        avatar.value = user?.logo ?: ""
        // Falls back to the buy_now string when itemLinkName is null or empty.
        buyButtonText.value = if (!ad.itemLinkName.isNullOrEmpty()) ad.itemLinkName else application.getString(R.string.buy_now)

        // The icon and the button background both switch on hasZeelmeCreditAllowed, so they always
        // change together.
        creditImageRes.value = if (ad.hasZeelmeCreditAllowed()) R.drawable.ic_credit_zeelme else R.drawable.ic_credit
        creditBackground.value = if (ad.hasZeelmeCreditAllowed()) R.drawable.ad_zeelme_action_button else R.drawable.ad_credit_action_button
    }
}
