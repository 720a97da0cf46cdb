/*
 * Shows one ad and runs its actions: onCreate wires the view models' LiveData to the views, then
 * loadAd gets the ad and bindAd fills the screen and starts the category, attribute and city
 * lookups. A preview reads the stored draft only. Otherwise the ad is fetched, written to the
 * store and read back, and the stored copy is used when that fails. The bound ad is kept in `ad`
 * for the message, car-check and copy actions. Each Rx subscription is handed to disposeOnDestroy,
 * so it ends with the screen.
 */
package tj.somon.somontj.ui.detail

import android.app.Activity
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.LatLng
import com.syverix.domain.common.Coordinates
import com.syverix.presentation.simulardeals.SimilarDealsFragment
import com.syverix.presentation.statistic.RealEstateStatisticFragment
import com.syverix.core.providers.SystemProvider
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.databinding.ActivityAdBinding
import tj.somon.somontj.di.LanguageProvider
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.extension.openBrowser
import tj.somon.somontj.helper.YandexAdQueue
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.AdvertFlags
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.Viewed
import tj.somon.somontj.model.interactor.ads.LiteAdInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.model.repository.ClaimRepository
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.repository.categories.CategoryRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.retrofit.response.Translate
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.BaseActivity
import tj.somon.somontj.ui.MapActivity
import tj.somon.somontj.ui.chat.translate.TranslateItem
import tj.somon.somontj.ui.detail.cv.CvModel
import tj.somon.somontj.ui.detail.cv.SendCVActivity
import tj.somon.somontj.ui.detail.viewmodel.AdsViewModel
import tj.somon.somontj.ui.detail.viewmodel.AuthorViewModel
import tj.somon.somontj.ui.detail.viewmodel.CarCheckViewModel
import tj.somon.somontj.ui.detail.viewmodel.TranslateViewModel
import tj.somon.somontj.ui.listing.ListingUICallback
import tj.somon.somontj.ui.listing.adapter.GridAdvertItem
import tj.somon.somontj.ui.listing.adapter.ItemConfig
import tj.somon.somontj.ui.listing.author.AuthorActivity
import tj.somon.somontj.ui.login.LogInActivity
import tj.somon.somontj.utils.AppSettings

/**
 * The ad page: photos, title, price, description and attributes, the place on a map, a video,
 * and the call, message, credit, CV and report actions. A preview (from the ad editor) shows the
 * local draft and answers RESULT_OK when the user chooses to publish it.
 */
@AndroidEntryPoint(BaseActivity::class)
class AdActivity : Hilt_AdActivity() {

    @Inject lateinit var factory: Lazy<ViewModelProvider.Factory>
    @Inject lateinit var mAdvertInteractor: AdvertInteractor
    @Inject lateinit var categoryRepository: CategoryRepository
    @Inject lateinit var profileInteractor: ProfileInteractor
    @Inject lateinit var categoryInteractor: CategoryInteractor
    @Inject lateinit var settingsInteractor: SettingsInteractor
    @Inject lateinit var cityInteractor: CityInteractor
    @Inject lateinit var liteAdInteractor: LiteAdInteractor
    @Inject lateinit var commonRepository: CommonRepository
    @Inject lateinit var prefManager: PrefManager
    @Inject lateinit var schedulers: SchedulersProvider
    @Inject lateinit var eventTracker: EventTracker
    @Inject lateinit var claimRepository: ClaimRepository
    @Inject lateinit var yandexAdQueue: YandexAdQueue
    @Inject lateinit var systemProvider: SystemProvider
    @Inject lateinit var languageProvider: LanguageProvider
    /**
     * Used only by the authorViewModel delegate below, which builds the model with the
     * application.
     */
    @Inject lateinit var authorFactory: AuthorViewModel.Factory

    private lateinit var binding: ActivityAdBinding
    private val adsViewModel: AdsViewModel by viewModels()
    private val translateViewModel: TranslateViewModel by viewModels()
    private val carCheckViewModel: CarCheckViewModel by viewModels()
    /**
     * The custom factory ignores modelClass and always builds through authorFactory. The unchecked
     * cast therefore only holds for AuthorViewModel.
     */
    private val authorViewModel: AuthorViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = authorFactory.create(application) as T
        }
    }
    /**
     * Holds the language chips; showLanguages rebuilds its items on every change.
     */
    private val translateAdapter = GroupieAdapter()
    /**
     * Filled from the recommendationAdverts observer; each item reports clicks to
     * recommendationCallback.
     */
    private val recommendationAdapter = GroupieAdapter()
    /**
     * Null until the first language list arrives, then set to its first entry. Later lists keep
     * the current choice.
     */
    private var selectedLanguage: Translate? = null
    /**
     * Inflated from the stub on the first bindAd only. Until then the author observers' writes go
     * nowhere.
     */
    private var authorView: View? = null
    /**
     * Set from the favorites query and flipped after a successful toggle. onCreateOptionsMenu
     * reads it to choose the icon.
     */
    private var isFavorite = false
    /**
     * At most one dialog is kept; showProgressDialog dismisses the old one first.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * Is -1 when the starting intent has no id extra.
     */
    private val adId by lazy { intent.getIntExtra(EXTRA_AD_ITEM_ID, -1) }
    private val isPreview by lazy { intent.getBooleanExtra(EXTRA_IS_PREVIEW, false) }

    /**
     * Null until bindAd runs. The message, car-check and copy actions read it and do nothing, or
     * copy without a label, while it is null.
     */
    private var ad: AdItem? = null
    /**
     * Only one chat opener runs at a time. The old one is cancelled before a new one starts, and
     * in onStop.
     */
    private var chatOpener: CustomerChatOpener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        enableToolbarWithHomeAsUp()
        // Set before any observer is attached, so the view model knows the mode from the first
        // value it publishes.
        adsViewModel.isPreview.value = isPreview

        val content = binding.contentAdLayout
        adsViewModel.title.observe(this) { content.adTitle.text = it }
        adsViewModel.info.observe(this) { content.adInfo.text = it }
        adsViewModel.price.observe(this) { content.adPrice.text = it }
        adsViewModel.description.observe(this) { content.adDesciption.text = it }
        adsViewModel.viewCount.observe(this) { content.hitCount.text = it }
        adsViewModel.carCheckBuyBlock.observe(this) { content.carCheckBuyBlock.isVisible = it }
        adsViewModel.carCheckDownloadBlock.observe(this) { content.btnCarCheckDownload.isVisible = it }
        // The price also goes to the car-check view model, so the buy sheet can use it along with
        // the button label.
        adsViewModel.carCheckPrice.observe(this) { price ->
            carCheckViewModel.setCarCheckPrice(price)
            content.btnCarCheckBuy.text = getString(R.string.car_check_buy, price)
        }
        // An empty list hides the whole panel. Each card's config follows the emongolia preference
        // as it stands at that update.
        adsViewModel.recommendationAdverts.observe(this) { ads ->
            content.pnlRecommendation.isVisible = ads.isNotEmpty()
            recommendationAdapter.update(ads.map { GridAdvertItem(it, ItemConfig(prefManager.isEmongoliaEnabled()), recommendationCallback) })
        }
        // Two columns; RecommendationSpanSizeLookup decides how wide each item is.
        content.rvRecommendation.layoutManager = GridLayoutManager(this, 2).apply { spanSizeLookup = RecommendationSpanSizeLookup() }
        content.rvRecommendation.adapter = recommendationAdapter

        // Description translation: the languages from the settings as chips under the description.
        content.rvTranslate.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        content.rvTranslate.adapter = translateAdapter
        // Each new list redraws the chips. The list is hidden when it is empty or in a preview.
        translateViewModel.languages.observe(this) { languages ->
            if (selectedLanguage == null) selectedLanguage = languages.firstOrNull()
            content.rvTranslate.isVisible = languages.isNotEmpty() && !isPreview
            showLanguages(languages)
        }
        // A translation result replaces the description text; choosing the origin language
        // restores it in showLanguages.
        translateViewModel.translateDescription.observe(this) { content.adDesciption.text = it }

        observeAuthor()

        val buttons = binding.layoutAdButtons
        buttons.btnCall.setOnClickListener { onCallClick() }
        // A long press on the call button copies the ad text instead of dialling.
        buttons.btnCall.setOnLongClickListener { onLongClickForCopy() }
        buttons.btnMessage.setOnClickListener { onMessageClick() }
        buttons.btnCredit.setOnClickListener { onCreditClick() }
        buttons.btnCV.setOnClickListener { onSendCV() }
        content.report.setOnClickListener { onReportClick() }
        content.btnCarCheckBuy.setOnClickListener { onCarCheckBuyClick() }
        content.btnCarCheckDownload.setOnClickListener { openBrowser(ad?.carCheckReport?.url) }
        // A long press on any of these views copies the same combined text through
        // onLongClickForCopy.
        listOf(content.adTitle, content.adPrice, content.adInfo, content.adDesciption, content.hitCount, content.cityContainer)
            .forEach { it.setOnLongClickListener { onLongClickForCopy() } }

        // A preview shows the editor's actions instead of the contact buttons.
        binding.previewPanel.isVisible = isPreview
        // (Invisible, not gone, in a preview: the scroll view moves the contact buttons only between a shown and a gone panel.)
        binding.pnlActions.isInvisible = isPreview
        // The contact buttons float at the bottom until the content's anchor (under the report link) scrolls up to them.
        content.root.apply { anchor = content.anchor; pnlActions = binding.pnlActions; pnlButton = buttons.root }
        // Closes without setting a result, so the editor gets the default cancelled result.
        binding.back.setOnClickListener { finish() }
        // RESULT_OK is the only way a preview tells the editor to publish the draft.
        binding.postAd.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Also runs in a preview, where it reads only the stored draft.
        loadAd()
        if (!isPreview) {
            // The listing marks the ad as viewed from this record.
            mRealm.executeTransactionAsync(ViewedTransaction(Viewed(adId)))
            // After the favorite state arrives, invalidateOptionsMenu redraws the menu so the star
            // matches it.
            disposeOnDestroy(liteAdInteractor.isAdInFavorites(adId).subscribe({ isFavorite = it; invalidateOptionsMenu() }, OnCreateErrorConsumer))
            // The result goes into the view model, and the recommendationAdverts observer above
            // then shows it.
            disposeOnDestroy(
                mAdvertInteractor.liteAdRecommendations(adId)
                    .subscribe({ adsViewModel.recommendationAdverts.value = it }, OnCreateErrorConsumer)
            )
        }
    }

    /** The seller's block: a verified seller gets its own layout; the credit button follows the ad's credit kind. */
    private fun observeAuthor() {
        // Uses safe calls, so it does nothing while authorView is null or when the inflated layout
        // lacks that view id.
        fun text(id: Int, value: String?) { authorView?.findViewById<TextView>(id)?.text = value }
        authorViewModel.name.observe(this) { text(R.id.tvUserName, it) }
        authorViewModel.from.observe(this) { text(R.id.tvAuthorFrom, it) }
        // The custom-fields line is hidden when its text is null or empty.
        authorViewModel.custom.observe(this) {
            text(R.id.tvCustomFields, it)
            authorView?.findViewById<View>(R.id.tvCustomFields)?.isVisible = !it.isNullOrEmpty()
        }
        authorViewModel.otherAdsText.observe(this) { text(R.id.tvAllAuthorsAds, it) }
        val buttons = binding.layoutAdButtons
        authorViewModel.creditButtonContent.observe(this) { buttons.btnCredit.setTitle(it.text) }
        // A null resource keeps the button's current icon.
        authorViewModel.creditImageRes.observe(this) { res -> res?.let { buttons.btnCredit.setButtonIcon(it) } }
        authorViewModel.creditBackground.observe(this) { buttons.btnCredit.setButtonBackground(it) }
    }

    /**
     * Rebuilds every chip, so only the chip equal to selectedLanguage is marked. Each chip's click
     * handler calls this again with the same list. Example: with chips [origin, en], tapping en
     * sets selectedLanguage to en, redraws the chips with en marked, then asks for a translation.
     */
    private fun showLanguages(languages: List<Translate>) {
        translateAdapter.update(languages.map { language ->
            TranslateItem(language, language == selectedLanguage) { chosen ->
                selectedLanguage = chosen
                showLanguages(languages)
                // The origin language needs no request; the view model's own description is put
                // back.
                if (chosen.isOrigin) {
                    binding.contentAdLayout.adDesciption.text = adsViewModel.description.value
                } else {
                    // The translated text arrives through the translateDescription observer. The
                    // trailing lambda only shows a generic error toast.
                    translateViewModel.translateAdDescription(adId, chosen, adsViewModel.category.value, adsViewModel.categories.value.orEmpty()) {
                        Toast.makeText(this, R.string.common_error_description, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    /**
     * A preview shows no ad_detail items, so it has no favorite star.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (isPreview) return super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.ad_detail, menu)
        // Runs again after each invalidateOptionsMenu, which keeps the icon in step with
        // isFavorite.
        menu.findItem(R.id.actionFavorite).setIcon(if (isFavorite) R.drawable.ic_favorite_active else R.drawable.ic_favorite_inactive)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the favorite item is handled here; the home button and others go to the base class.
        if (item.itemId != R.id.actionFavorite) return super.onOptionsItemSelected(item)
        // Asks for the opposite of the current state. The local flag and the menu change only
        // after the request succeeds.
        toggleFavorite(adId, !isFavorite) {
            isFavorite = !isFavorite
            invalidateOptionsMenu()
        }
        return true
    }

    /** As the listing rows do: adding needs an account (the sign-in then keeps the ad), removing always works. */
    private fun toggleFavorite(id: Int, favorite: Boolean, onDone: () -> Unit = {}) {
        // onDone runs only on success. An IllegalAccessException means no account, so sign-in
        // opens with the ad id. Any other error shows a toast.
        disposeOnDestroy(
            liteAdInteractor.updateFavoriteState(favorite, id)
                .subscribe({ onDone() }) {
                    if (it is IllegalAccessException) startActivity(LogInActivity.getStartIntent(this, id))
                    else Toast.makeText(this, R.string.common_error_description, Toast.LENGTH_SHORT).show()
                }
        )
    }

    /**
     * Only item and favorite clicks act; every other callback is a no-op. Favorite toggles on a
     * card leave this page's own isFavorite untouched.
     */
    private val recommendationCallback = object : ListingUICallback {
        // Opens a new AdActivity for the recommended ad on top of this one.
        override fun onItemClicked(ad: LiteAd) = startActivity(getStartIntent(this@AdActivity, ad.id))
        override fun onItemFavoriteClicked(ad: LiteAd, toggle: Boolean) = toggleFavorite(ad.id, toggle)
        override fun onRefresh(isRefreshing: Boolean) = Unit
        override fun disableScroll() = Unit
        override fun onImageScrolled(ad: LiteAd) = Unit
        override fun onAuthorClicked(profileId: Int, profileName: String?) = Unit
        override fun onCameraIdle(bounds: LatLngBounds) = Unit
        override fun onScrolledToEnd() = Unit
        override fun onScrolledToTenthItem() = Unit
        override fun onScrolledToTwentiesItem() = Unit
        override fun categoryClicked(categoryId: Int) = Unit
        override fun onEmongoliaClicked(item: EmongoliaInfo) = Unit
    }

    /** Opens the sheet that buys the ad's car-check report, filled with the signed-in user's contacts. */
    private fun onCarCheckBuyClick() {
        // Does nothing until the ad is bound and has a car-check report.
        val report = ad?.carCheckReport ?: return
        // When signed out, the phone, name and e-mail passed on are all null.
        val profile = if (AppSettings.isLogged()) ProfileCache.getInstance().profile else null
        carCheckViewModel.setCarCheckData(profile?.phone, profile?.name, profile?.email, adId)
        // The sheet gets the report id and the sign-in state through its arguments.
        CarCheckBuySheetFragment().apply {
            arguments = bundleOf("reportId" to report.reportId, "isSignIn" to AppSettings.isLogged())
        }.show(supportFragmentManager, CarCheckBuySheetFragment::class.java.simpleName)
    }

    /**
     * ProgressDialog.show with indeterminate true and cancelable false, so the user cannot dismiss
     * it. hideProgressDialog must end it.
     */
    fun showProgressDialog(message: String) {
        hideProgressDialog()
        progressDialog = ProgressDialog.show(this, null, message, true, false)
    }

    fun hideProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * A preview reads the local draft; otherwise the ad is fetched and stored, falling back to
     * the stored copy when the request fails.
     */
    private fun loadAd() {
        // The stored copy, used as the whole source in a preview and as the fallback otherwise.
        val local = mAdvertInteractor.getAdItem(adId).toSingle()
        // The response body is written to the store by createOrUpdateAd, then read back. Both
        // paths therefore yield the stored AdItem. A failed request or write falls back to the
        // stored copy.
        val source: Single<AdItem> = if (isPreview) local else
            commonRepository.getAdvertRx(adId)
                .map<AdItem> { Advertises.createOrUpdateAd(it.string()) }
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .flatMap { mAdvertInteractor.getAdItem(adId).toSingle() }
                .onErrorResumeNext(local)
        // If the stored copy also fails, the error is logged, a timeout toast is shown and the
        // screen closes.
        disposeOnDestroy(
            source.subscribeBy(
                onSuccess = ::bindAd,
                onError = {
                    OnCreateErrorConsumer.accept(it)
                    Toast.makeText(this, R.string.error_message_socket_timeout, Toast.LENGTH_LONG).show()
                    finish()
                }
            )
        )
    }

    /**
     * Runs once for each loadAd. It stores the ad for the click handlers and starts the lookups
     * that finish filling the screen.
     */
    private fun bindAd(item: AdItem) {
        ad = item
        val content = binding.contentAdLayout
        val images = item.images.orEmpty()
        // Images without a URL are left out of this list, although the pager below counts every
        // image.
        adsViewModel.imagesUrls.value = images.mapNotNull { it.url }
        supportActionBar?.title = item.title
        // A ViewStub can be inflated only once. The author layout is therefore chosen from the
        // author's verified flag at the first bind and kept after that.
        if (authorView == null) {
            content.stubAuthor.layoutResource =
                if (item.author?.isVerified == true) R.layout.layout_verifed_ad_author else R.layout.layout_normal_ad_author
            authorView = content.stubAuthor.inflate().apply { setOnClickListener { openAuthor(item) } }
        }
        // Feeds the author and credit-button observers set up in observeAuthor.
        authorViewModel.setAd(item)

        // Room is read off the main thread: the category with its parents, then both reach the screen.
        disposeOnDestroy(
            categoryInteractor.getParents(item.category)
                .onErrorReturnItem(emptyList())
                .observeOn(schedulers.io())
                .map { parents -> categoryInteractor.getCategoryById(item.category) to parents }
                .observeOn(schedulers.ui())
                .subscribe { (category, parents) ->
                    adsViewModel.setAd(item, category, parents)
                    // The CV block needs a job-rubric category and an ad that CvModel finds valid:
                    // stored, active and with an author who takes e-mail. That check reads Realm
                    // on the main thread.
                    binding.layoutAdButtons.cvBlock.isVisible = category?.jobRubric == true && CvModel(this, item.id, commonRepository).isAdValid()
                }
        )
        disposeOnDestroy(
            categoryInteractor.getAttributes(item.category)
                .observeOn(schedulers.ui())
                .subscribeBy(onError = { content.attrContainer.isVisible = false }) { descriptions ->
                    val rows = adsViewModel.getAttributeItemList(AdItem.getAttributesMap(item.attributes), descriptions)
                    // The container is cleared first, so a later bind does not add the rows twice.
                    content.attrContainer.removeAllViews()
                    rows.forEach { row ->
                        content.attrContainer.addView(TextView(this).apply { text = "${row.label}: ${row.value}" })
                    }
                    // An empty row list or a failed lookup hides the container.
                    content.attrContainer.isVisible = rows.isNotEmpty()
                }
        )
        disposeOnDestroy(
            cityInteractor.getCity(item.city)
                .observeOn(schedulers.ui())
                .subscribe({ content.layoutGeoPoint.tvCityValue.text = it.name }, OnCreateErrorConsumer)
        )
        // Does nothing when the ad has no coordinates; see openMap.
        content.cityContainer.setOnClickListener { openMap(item) }

        binding.photosHeader.isVisible = images.isNotEmpty()
        // A new adapter on each bind. Only the current page's fragment is resumed, and each page
        // gets its position and the total count.
        binding.pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = images.size
            override fun getItem(position: Int): Fragment =
                ImageDetailFragment.newInstance(position, false, item.id, images.size, isPreview)
        }

        val video = item.videoLink
        // The video panel is hidden when the link is null or empty.
        content.pnlVideo.isVisible = !video.isNullOrEmpty()
        content.pnlVideo.setOnClickListener { startActivity(VideoViewActivity.getIntent(this, video)) }

        val buttons = binding.layoutAdButtons
        // The credit button is shown only for ads in a credit bank.
        buttons.creditBlock.isVisible = item.isInCreditBank
        // The seller's contact choice: "Only chat" hides the phone, "Only phone" the chat.
        buttons.callBlock.isVisible = !item.isHidePhone
        buttons.msgBlock.isVisible = !item.isDisallowChat
        content.ivUserLogo.setOnClickListener { openAuthor(item) }
        bindRealEstateAnalytics(item)
    }

    private fun openAuthor(item: AdItem) {
        // Passes an empty name when the ad has no author.
        startActivity(AuthorActivity.getStartIntent(this, item.authorId, item.author?.name.orEmpty()))
    }

    /** A real-estate ad's flags say whether it offers the price statistics and the similar deals. */
    private fun bindRealEstateAnalytics(item: AdItem) {
        val analytics = binding.contentAdLayout.layoutRealEstateAnalytics
        // Each button shows only when its flag is set in the ad's flags.
        analytics.btnStatistics.isVisible = AdvertFlags.ASK_WIRE_ANALYTICS.isEnable(item.flags)
        analytics.btnStatistics.setOnClickListener { RealEstateStatisticFragment.newInstance(item.id).show(supportFragmentManager) }
        analytics.btnSimilarDeals.isVisible = AdvertFlags.ASK_WIRE_SIMILAR_DEALS.isEnable(item.flags)
        analytics.btnSimilarDeals.setOnClickListener {
            // The similar-deals sheet gets a null point when the ad has no coordinates.
            val point = item.coordinates?.let { Coordinates(it.latitude, it.longitude) }
            SimilarDealsFragment.newInstance(item.id, point).show(supportFragmentManager)
        }
    }

    private fun openMap(item: AdItem) {
        // Without coordinates the map is not opened.
        val point = item.coordinates ?: return
        startActivity(
            Intent(this, MapActivity::class.java)
                .putExtra(MapActivity.EXTRA_COORDINATES, LatLng(point.latitude, point.longitude))
                .putExtra(MapActivity.EXTRA_ACTIVITY_TITLE, item.title)
                .putExtra(MapActivity.EXTRA_PLACE_TITLE, binding.contentAdLayout.layoutGeoPoint.tvCityValue.text.toString())
        )
    }

    /**
     * Fetches the phone on each tap. ACTION_DIAL only fills in the dialer, so the user still
     * places the call.
     */
    fun onCallClick() {
        disposeOnDestroy(
            mAdvertInteractor.getPhone(adId)
                .subscribe({ phone ->
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone.phone}")))
                }, CallClickErrorConsumer)
        )
    }

    fun onMessageClick() {
        // Does nothing before the ad is bound. A user without a profile id is sent to sign-in with
        // this ad's id.
        val item = ad ?: return
        if (!AppSettings.hasProfileId()) {
            startActivity(LogInActivity.getStartIntent(this, adId))
            return
        }
        // The profile is loaded first. Any opener still running is cancelled before the new one
        // starts.
        disposeOnDestroy(
            profileInteractor.profile
                .observeOn(schedulers.ui())
                .subscribe({ profile ->
                    chatOpener?.cancel()
                    chatOpener = CustomerChatOpener(profile, item, this).also { it.start() }
                }, MessageClickErrorConsumer)
        )
    }

    /**
     * Opens the redirect only when the answer says success; otherwise nothing happens. Errors go
     * to the same consumer as the call button.
     */
    fun onCreditClick() {
        disposeOnDestroy(
            mAdvertInteractor.getCreditZeelmeLink(adId)
                .subscribe({ link -> if (link.isSuccess) openBrowser(link.redirectUrl) }, CallClickErrorConsumer)
        )
    }

    fun onSendCV() {
        startActivity(SendCVActivity.getStartIntent(this, adId))
    }

    /**
     * Loads the complaint reasons off the main thread, then shows the sheet. A reason chosen there
     * is sent through sendClaim.
     */
    private fun onReportClick() {
        disposeOnDestroy(
            claimRepository.getClaims()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ claims ->
                    ClaimBottomSheetFragment.newInstance(claims).apply {
                        setResultListener { claim, reason -> sendClaim(claim, reason) }
                    }.show(supportFragmentManager, ClaimBottomSheetFragment::class.java.simpleName)
                }, ShareAdErrorConsumer)
        )
    }

    /**
     * Success is only logged; the user sees nothing more.
     */
    private fun sendClaim(claim: tj.somon.somontj.model.Claim, reason: String) {
        disposeOnDestroy(
            claimRepository.sendClaim(adId, reason, claim)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe({ Timber.v("claim sent for %d", adId) }, ShareAdErrorConsumer)
        )
    }

    /**
     * Copies the ad's title, price, details and description to the clipboard.
     */
    fun onLongClickForCopy(): Boolean {
        // Blank fields are skipped and the rest are joined by line breaks. Example: title "Sofa",
        // price "100", blank info and description "Good" give "Sofa\n100\nGood". The clip label is
        // the ad title, or empty before bind. Returns true so the long press is used up.
        val content = binding.contentAdLayout
        val text = listOf(content.adTitle, content.adPrice, content.adInfo, content.adDesciption)
            .map { it.text.toString() }
            .filter { it.isNotBlank() }
            .joinToString("\n")
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(ad?.title.orEmpty(), text))
        return true
    }

    /**
     * A chat that has not opened yet is cancelled when the screen is hidden. The next message tap
     * starts a new one.
     */
    override fun onStop() {
        chatOpener?.cancel()
        chatOpener = null
        super.onStop()
    }

    companion object {
        private const val EXTRA_AD_ITEM_ID = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID"
        /**
         * Keys of the start intent; getStartIntent writes them and onCreate reads the id and
         * preview flag.
         */
        private const val EXTRA_IS_PREVIEW = "isPreview"
        private const val EXTRA_RECOMBEE_SOURCE = "com.syverix.uneguimn.EXTRA_RECOMBEE_SOURCE"

        /**
         * JvmOverloads gives Java callers the shorter forms. A null source is stored as an empty
         * string.
         */
        @JvmStatic
        @JvmOverloads
        fun getStartIntent(
            context: Context?,
            id: Int,
            isPreview: Boolean = false,
            recombeeSource: String? = "",
        ): Intent = Intent(context, AdActivity::class.java)
            .putExtra(EXTRA_AD_ITEM_ID, id)
            .putExtra(EXTRA_IS_PREVIEW, isPreview)
            .putExtra(EXTRA_RECOMBEE_SOURCE, recombeeSource.orEmpty())
    }
}
