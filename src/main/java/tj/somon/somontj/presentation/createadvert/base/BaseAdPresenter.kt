package tj.somon.somontj.presentation.createadvert.base

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import java.math.BigDecimal
import java.math.RoundingMode
import java.security.SecureRandom
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import timber.log.Timber
import com.syverix.uneguimn.R
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.Author
import tj.somon.somontj.model.PriceAttributeType
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.helpers.AdItemHelper
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.util.CustomFormats
import tj.somon.somontj.utils.Networks

/**
 * Base presenter of the ad-posting steps: keeps the draft ad in Realm, loads the profile, and
 * validates or posts the draft through the server. The interactors a step does not pass stay
 * unset; reading one of them then throws.
 */
abstract class BaseAdPresenter<V : IBaseAdView>(
    profileInteractor: ProfileInteractor? = null,
    categoryInteractor: CategoryInteractor? = null,
    schedulers: SchedulersProvider? = null,
    protected val commonRepository: CommonRepository,
    protected val eventTracker: EventTracker
) : AdDraftPresenter<V>(), IAdBasePresenter {

    private val profileInteractorRef = profileInteractor
    private val categoryInteractorRef = categoryInteractor
    private var schedulersRef = schedulers
    private val disposables = CompositeDisposable()

    /** Taken when the presenter is created. */
    protected val realm: Realm = SafeRealm.get().realm()
    @set:JvmName("setEditModeValue")
    protected var isEditMode = false
    protected var profile: Profile? = null

    protected val profileInteractor: ProfileInteractor get() = profileInteractorRef!!
    protected val categoryInteractor: CategoryInteractor get() = categoryInteractorRef!!
    protected var schedulers: SchedulersProvider
        get() = schedulersRef!!
        set(value) {
            schedulersRef = value
        }

    /** False until a profile has been loaded. */
    protected val isBusinessAccount: Boolean get() = profile?.isBusinessUser == true
    protected val isNewCarsAccount: Boolean get() = profile?.isNewCarsUser == true

    /** Requires the ad type to be set first. */
    protected val isJobStep: Boolean get() = type.slug == Slug.JOBS

    protected fun addToDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /** Each step loads its own data here; the base has nothing to load. */
    override fun onAttach() = Unit

    override fun onDetach() {
        disposables.clear()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun setDraftId(id: Int) {
        // Leaves the draft unset when no stored ad has this id.
        draftItem = realm.where(AdItem::class.java).equalTo("id", id).findFirst()
    }

    override fun setAdType(type: AdType?) {
        this.type = type
    }

    override fun setEditMode(isEditMode: Boolean) {
        this.isEditMode = isEditMode
    }

    override fun onNextActionClicked() {
        validateAdvert()
    }

    override fun goToNextScreen(title: String?) {
        type?.let { eventTracker.logEvent(Event.PostAdValidationSuccess(it, title.orEmpty())) }
        openNextScreen()
    }

    override fun sendPostAdStepEvent(type: AdType?, step: String?) {
        type?.let { eventTracker.logEvent(Event.PostAdStep(it, step.orEmpty())) }
    }

    override fun sendPostAdValidationErrorEvent(title: String?) {
        type?.let { eventTracker.logEvent(Event.PostAdValidationError(it, title.orEmpty())) }
    }

    protected open fun openNextScreen() {
        viewState.openNextScreen(draftItem.id, type, isEditMode)
    }

    protected fun loadProfile() {
        // On failure the profile stays as it was.
        addToDisposable(
            getProfileSingle().observeOn(schedulers.ui()).subscribe({ profile = it }, { Timber.e(it) })
        )
    }

    /** A profile that is already loaded is reused without a request. */
    protected fun getProfileSingle(): Single<Profile> =
        profile?.let { Single.just(it) } ?: profileInteractor.getProfile(true).subscribeOn(schedulers.io())

    /** A new local draft (negative id) authored by the profile's user. */
    protected fun createDraftSingle(profileSingle: Single<Profile>): Single<AdItem> =
        profileSingle.map { createNewDraftAd(generateLocalId(), it) }

    /** Local drafts get negative ids, never 0. */
    private fun generateLocalId(): Int = -(SecureRandom().nextInt(Int.MAX_VALUE - 1) + 1)

    private fun createNewDraftAd(id: Int, profile: Profile): AdItem {
        val newAd = AdItem(id)
        newAd.originalId = id
        newAd.author = Author().apply {
            this.id = profile.id
            name = profile.name
            email = profile.email
            phone = profile.phone
        }
        return newAd
    }

    /**
     * The price options a step offers: negotiable always, exchange except for jobs, "from" for
     * new-car dealers, free where the category allows it. Checked states come from the draft.
     */
    protected fun getPriceAttributes(category: Category?, isJob: Boolean): List<PriceAttributeType> {
        val item = draftItem
        return priceAttributes(isJob, item.isNegotiablePrice, item.isExchange, item.isPriceFrom,
            if (category?.allowFreeStuff == true) item.isFreeStuff else null)
    }

    /** With "free" checked the other options show unchecked. */
    protected fun getFreePriceAttributes(isJob: Boolean): List<PriceAttributeType> =
        priceAttributes(isJob, false, false, draftItem.isPriceFrom, true)

    private fun priceAttributes(
        isJob: Boolean, negotiable: Boolean, exchange: Boolean, from: Boolean, free: Boolean?
    ): List<PriceAttributeType> {
        val result = ArrayList<PriceAttributeType>()
        result.add(PriceAttributeType.Negotiable(negotiable,
            if (isJob) R.string.salaryNegotiable else R.string.priceNegotiatingIsPossible))
        if (!isJob) result.add(PriceAttributeType.Exchange(exchange))
        if (isNewCarsAccount) result.add(PriceAttributeType.From(from))
        if (free != null) result.add(PriceAttributeType.Free(free))
        return result
    }

    /**
     * Null for empty input or a parse failure. A trailing decimal separator, as left while typing,
     * is cut off; the value is rounded to cents without trailing zeros (12.50 gives 12.5).
     */
    protected fun parsePrice(price: String?): BigDecimal? {
        if (price.isNullOrEmpty()) return null
        return try {
            val normal = price.removeSuffix(CustomFormats.getDecimalSeparator().toString())
            BigDecimal(CustomFormats.parse(normal).toString())
                .setScale(2, RoundingMode.HALF_EVEN)
                .stripTrailingZeros()
                .toPlainString()
                .toBigDecimal()
        } catch (e: Exception) {
            null
        }
    }

    /** Posts the ad; on success the draft's original id becomes its own and the answer is stored. */
    protected fun createAdItem(adItem: AdItem): Single<AdItem> =
        Single.just(AdItemHelper.toJsonObject(adItem).toString())
            .observeOn(Schedulers.io())
            .flatMap { commonRepository.createAdRx(it) }
            .map(ResponseBody::string)
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterSuccess {
                realm.executeTransaction { draftItem.originalId = draftItem.id }
            }
            .map { Advertises.createOrUpdateAd(it) }

    /** Stores the draft, then has the server validate it; the answer goes to checkErrors. */
    protected fun validateAdvert() {
        realm.executeTransaction { realm ->
            addToDisposable(validateAd(realm.copyToRealmOrUpdate(draftItem))
                .subscribe(::processValidation, ::processError))
        }
    }

    private fun validateAd(adItem: AdItem): Single<String> =
        Single.just(AdItemHelper.toJsonObject(adItem, true).toString())
            .observeOn(Schedulers.io())
            .flatMap { commonRepository.validateAdItem(it) }
            .map(ResponseBody::string)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewState.showLoadingProgress(true) }
            .doFinally { viewState.showLoadingProgress(false) }

    private fun processValidation(result: String) {
        try {
            viewState.checkErrors(JSONObject(result))
        } catch (e: JSONException) {
            // An answer that is not JSON is ignored.
            Timber.e(e)
        }
    }

    /**
     * Connection failures show the no-connection dialog; HTTP errors with a JSON body are shown on
     * the fields, other bodies as a dialog. Other errors are only logged.
     */
    protected fun processError(error: Throwable) {
        Timber.e(error)
        if (Networks.isConnectionException(error)) {
            viewState.showNoConnectionError()
        } else if (error is HttpException) {
            try {
                error.response()?.errorBody()?.string()?.let { viewState.checkErrors(JSONObject(it)) }
            } catch (e: Exception) {
                viewState.showErrorDialog(error.message())
            }
        }
    }
}
