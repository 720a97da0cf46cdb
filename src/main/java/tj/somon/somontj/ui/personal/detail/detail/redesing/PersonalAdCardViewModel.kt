/*
 * Builds the owner's view of one advert card and answers its button presses. On creation the
 * assisted arguments seed `uiState`, then `loadData` fetches the advert, category, history, city
 * and profile and maps them into one `UiState` for the screen. `processUIEvent` routes each
 * `PersonalAdCardEvent` one of three ways: it sends a one-shot `Effect` carrying the advert id,
 * toggles a state flag, or calls a server action. The server actions are restore, activate and
 * cancel-transaction, and each calls `loadData` again on success. Every state change goes through
 * `updateUiState`, so the held `uiState` and the one sent to the UI stay the same.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import com.syverix.uneguimn.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import tj.somon.somontj.BuildConfig
import tj.somon.somontj.domain.entity.Control
import tj.somon.somontj.domain.entity.HistoryLog
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.payments.interactor.PaymentInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.model.City
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.presentation.categoies.createPlaceHolder
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.personal.detail.detail.redesing.PersonalAdCardState.Effect
import tj.somon.somontj.ui.personal.detail.detail.redesing.PersonalAdCardState.UiState
import tj.somon.somontj.ui.settings.vw.BaseViewModel

class PersonalAdCardViewModel @AssistedInject constructor(
    @Assisted private val advertId: Int,
    @Assisted private val needShowHistory: Boolean,
    @Assisted private val tariff: TariffEntity?,
    @Assisted private val slug: String,
    private val profileInteractor: ProfileInteractor,
    private val paymentInteractor: PaymentInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val categoryInteractor: CategoryInteractor,
    private val advertInteractor: AdvertInteractor,
    private val cityInteractor: CityInteractor,
    private val eventTracker: EventTracker,
) : BaseViewModel<PersonalAdCardEvent, PersonalAdCardState>() {

    /**
     * Holds the last state sent to the UI. Each update copies it, so fields not named in a `copy`
     * call keep their earlier values.
     */
    private var uiState: UiState = UiState()

    init {
        // This must run before `loadData`. The `doOnSubscribe` there copies `uiState`, and without
        // this seeding the loading state would drop the advert id, history flag, tariff and slug.
        uiState = uiState.copy(
            advertId = advertId,
            needShowHistory = needShowHistory,
            tariffEntity = tariff,
            slug = slug,
        )
        loadData()
        // The screen-view event is logged once per view model, after the load has been started.
        eventTracker.logEvent(Event.MyAdScreenView)
    }

    /**
     * This default is a blank `UiState` without the assisted values; the first real state comes
     * from `init`.
     */
    override fun getDefaultScreenState(): PersonalAdCardState = UiState()

    /**
     * Only `ShowHistory` changes stored state. Navigation-style events become `Effect`s built from
     * `uiState.advertId`, and `TopAdvert` logs its analytics event before sending its effect.
     */
    override fun processUIEvent(event: PersonalAdCardEvent) = when (event) {
        is PersonalAdCardEvent.ShowHistory -> updateUiState(uiState.copy(needShowHistory = event.show))
        PersonalAdCardEvent.Back -> sendStateToUi(Effect.Back)
        PersonalAdCardEvent.ViewAdvert -> sendStateToUi(Effect.ShowAdvert(uiState.advertId))
        PersonalAdCardEvent.DeleteAdvert -> sendStateToUi(Effect.DeleteAdvert(uiState.advertId))
        PersonalAdCardEvent.RestoreAdvert -> restoreAdvert()
        is PersonalAdCardEvent.CancelOrder -> cancelWaitingTransaction(event.transactionId)
        PersonalAdCardEvent.ActivateAdvert -> activateAdvert()
        PersonalAdCardEvent.UpdateAdvert -> updateAdvert()
        PersonalAdCardEvent.TopAdvert -> {
            eventTracker.logEvent(Event.MyAdScreenTopAdClick(uiState.advertId))
            sendStateToUi(Effect.ShowTop(uiState.advertId))
        }

        PersonalAdCardEvent.HideAdvert -> sendStateToUi(Effect.HideAdvert(uiState.advertId))
        PersonalAdCardEvent.EditAdvert -> sendStateToUi(Effect.EditAdvert(uiState.advertId, false))
        PersonalAdCardEvent.ShowPaid -> sendStateToUi(Effect.ShowPaid(uiState.advertId))
        PersonalAdCardEvent.ShowFreeRise -> sendStateToUi(Effect.ShowFreeRise(uiState.advertId))
        PersonalAdCardEvent.ShowPaidRise -> sendStateToUi(Effect.ShowPaidRise(uiState.advertId))
    }

    /**
     * Subscribing marks the card as loading. The advert is fetched first because its category and
     * city ids pick the follow-up requests. The category falls back to `createPlaceHolder` for
     * that id when none is found, and it is then zipped with the history and with the city. The
     * profile is fetched separately and joined in by `Single.zip` below. It is also public, so it
     * can be called again to refresh the whole card.
     */
    fun loadData() {
        val advertDetail = advertInteractor.getMyAd(advertId)
            .doOnSubscribe { updateUiState(uiState.copy(isLoading = true)) }
            .flatMap { myAdvert ->
                categoryInteractor.getCategory(myAdvert.category)
                    .toSingle(createPlaceHolder(myAdvert.category))
                    .zipWith(advertInteractor.getHistory(advertId)) { category, historyLog ->
                        AdvertDetailModel(
                            myAdvert = myAdvert,
                            category = category,
                            historyLog = historyLog,
                        )
                    }
                    .zipWith(cityInteractor.getCity(myAdvert.cityId).toSingle()) { model, city ->
                        model.city = city
                        // The model is updated in place through its `var` field rather than
                        // copied, and the same instance goes on down the chain.
                        model
                    }
            }
        // This request does not depend on the advert, so `Single.zip` can run it next to the
        // advert chain.
        val profile = profileInteractor.getProfile()

        // An error from any one of the zipped sources reaches `onError`, which only sets
        // `isLoadingError`. On success, missing values fall back to empty strings, zero or false.
        // Status descriptions are joined with ", ", so ["Active", "Paid"] becomes "Active, Paid".
        // The district ids are converted to `Int` before being matched in `prepareLocation`.
        Single.zip(
            advertDetail,
            profile,
        ) { detailModel: AdvertDetailModel, profile: Profile ->
            detailModel.profile = profile
            // The profile is attached to the same model the advert chain built.
            detailModel
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    updateUiState(uiState.copy(isLoadingError = true))
                },
                onSuccess = { result ->
                    updateUiState(
                        uiState.copy(
                            followingLifting = result.myAdvert?.followingLifting,
                            advertImageUrl = result.myAdvert?.adImage,
                            isLoading = false,
                            price = PriceData(
                                price = result.myAdvert?.price ?: BigDecimal.ZERO,
                                priceDescription = result.myAdvert?.priceDescription ?: "",
                                currencyId = result.myAdvert?.currencyId ?: 0,
                            ),
                            title = result.myAdvert?.title ?: "",
                            location = prepareLocation(
                                city = result.city,
                                curtDistricts = result.myAdvert?.cityDistricts?.map { it.toInt() } ?: emptyList(),
                            ),
                            viewsCount = result.myAdvert?.hitCount ?: 0,
                            phoneViewCount = result.myAdvert?.phoneHitCount ?: 0,
                            isJob = result.category?.isJobRubric ?: false,
                            status = result.myAdvert?.statusDescription?.joinToString(", ") ?: "",
                            statusCode = result.myAdvert?.status ?: 0,
                            isDeletedAdvert = result.myAdvert?.isDeleted ?: false,
                            advertHistory = result.historyLog ?: emptyList(),
                            waitingTransaction = result.myAdvert?.waitingTransactions,
                            placements = result.myAdvert?.placement,
                            category = result.category?.name ?: "",
                            publicationDate = result.myAdvert?.publicationDate,
                            phone = result.profile?.phone ?: "",
                            email = result.profile?.email ?: "",
                            topButtons = prepareTopButtons(result.myAdvert?.controls),
                            middleButtons = prepareMiddleButtons(result.myAdvert?.controls),
                        ),
                    )
                },
            )
            .connect()
    }

    /**
     * Only success is acted on, and it reloads the card so the waiting transaction list is
     * refreshed.
     */
    private fun cancelWaitingTransaction(transactionId: Long) = paymentInteractor
        .transactionReject(transactionId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = {}, onSuccess = {
            loadData()
        })
        .connect()

    /**
     * Errors are swallowed with no state change, and only success triggers a full reload.
     */
    private fun restoreAdvert() = advertInteractor
        .restoreAd(uiState.advertId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = {}, onSuccess = {
            loadData()
        })
        .connect()

    /**
     * This behaves like `restoreAdvert`: a failure is silent and a success reloads the card.
     */
    private fun activateAdvert() = advertInteractor
        .activateAd(uiState.advertId, 4, "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(onError = {}, onSuccess = {
            loadData()
        })
        .connect()

    /**
     * Without a `followingLifting` value the free-rise screen opens straight away. Otherwise the
     * paid-services request runs first, and the value it emits is discarded: only the settings
     * flag it leads to picks the effect.
     */
    private fun updateAdvert() {
        if (uiState.followingLifting != null) {
            paymentInteractor
                .getPaidServices("update")
                .flatMapSingle {
                    settingsInteractor.isPaidServiceEnabled()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {}) {
                    // true opens the paid rise and false opens the free rise; errors send nothing.
                    if (it) {
                        sendStateToUi(Effect.ShowPaidRise(uiState.advertId))
                    } else {
                        sendStateToUi(Effect.ShowFreeRise(uiState.advertId))
                    }
                }
                .connect()
        } else {
            // No request is made on this path.
            sendStateToUi(Effect.ShowFreeRise(uiState.advertId))
        }
    }

    /**
     * Only shown controls whose action is edit, activate, deactivate or cancel_remove are kept, in
     * the order the server sent them, and a View button is always added at the end. For example,
     * edit (shown), top (shown) and deactivate (hidden) give Edit, View. Null controls give null,
     * not just the View button.
     */
    private fun prepareTopButtons(controls: List<Control>?) = controls?.filter {
        (it.action == "edit" || it.action == "activate" || it.action == "deactivate" || it.action == "cancel_remove") &&
            it.isShow
    }
        ?.mapNotNull {
            // The map is rebuilt for every control. An action with no entry would be dropped by
            // `mapNotNull`, but the filter above only passes keys that the map contains.
            val data = mapControls()[it.action]
            data?.let {
                ActionButtonModel(
                    iconRes = data.first,
                    text = data.second,
                    event = data.third,
                )
            }
        }?.toMutableList()?.apply {
            // `apply` runs on a mutable copy, so appending here changes only the returned list.
            add(
                ActionButtonModel(
                    iconRes = R.drawable.ic_ad_detail_view,
                    text = R.string.personal_advert_btn_view,
                    event = PersonalAdCardEvent.ViewAdvert,
                ),
            )
        }

    /**
     * Only shown top and update controls are kept, in server order. update is drawn in the outline
     * style, and no View button is added here. Null controls give null.
     */
    private fun prepareMiddleButtons(controls: List<Control>?) = controls?.filter {
        (it.action == "top" || it.action == "update") &&
            it.isShow
    }
        ?.mapNotNull { control ->
            val data = mapControls()[control.action]
            data?.let {
                ActionButtonModel(
                    iconRes = data.first,
                    text = data.second,
                    event = data.third,
                    isOutlineType = control.action ==
                        "update",
                )
            }
        }

    // Control action -> (icon, label, event) of its action button
    private fun mapControls() = mapOf(
        "edit" to Triple(
            first = R.drawable.ic_ad_detail_edit,
            second = R.string.personal_advert_btn_edit,
            third = PersonalAdCardEvent.EditAdvert,
        ),
        "activate" to Triple(
            first = R.drawable.ic_ad_detail_restore,
            second = R.string.personal_advert_btn_publish,
            third = PersonalAdCardEvent.ActivateAdvert,
        ),
        "deactivate" to Triple(
            first = R.drawable.ic_ad_detail_deactivate,
            second = R.string.personal_advert_btn_hide,
            third = PersonalAdCardEvent.HideAdvert,
        ),
        "cancel_remove" to Triple(
            first = R.drawable.ic_ad_detail_restore,
            second = R.string.personal_advert_btn_restore,
            third = PersonalAdCardEvent.RestoreAdvert,
        ),
        "top" to Triple(
            first = R.drawable.ic_ad_detail_increase_top,
            second = R.string.personal_advert_btn_put_top,
            third = PersonalAdCardEvent.TopAdvert,
        ),
        "update" to Triple(
            first = R.drawable.ic_ad_detail_update_date,
            second = R.string.personal_advert_btn_refresh_date,
            third = PersonalAdCardEvent.UpdateAdvert,
        ),
    )

    /**
     * The result is the city name, followed by the names of matching districts when
     * `VIEW_SECOND_GEO_LEVEL` is set. With city "A", district ids [3] and district 3 named
     * "North", the flag on gives "A, North" and the flag off gives "A". If no district matches,
     * the joined text is "" and is then filtered out.
     */
    private fun prepareLocation(city: City?, curtDistricts: List<Int>): String {
        val list = mutableListOf<String?>()
        list.add(city?.name)
        if (BuildConfig.VIEW_SECOND_GEO_LEVEL) {
            list.add(
                if (curtDistricts.isNotEmpty()) {
                    city?.cityDistricts?.filter {
                        it.id in curtDistricts
                    }?.map {
                        it.name
                    }?.joinToString(", ")
                } else {
                    null
                },
            )
        }
        // Null and empty parts are removed before joining. With one part or none, the separator is
        // never used, so the ""-or-", " choice only matters once two parts remain.
        return list.filter { !it.isNullOrEmpty() }.joinToString(
            if (list.filter { !it.isNullOrEmpty() }.size > 1) {
                ", "
            } else {
                ""
            },
        )
    }

    /**
     * All state changes go through here so that later `copy` calls on `uiState` build on what the
     * UI last received.
     */
    private fun updateUiState(uiState: UiState) {
        this.uiState = uiState
        sendStateToUi(uiState)
    }

    /**
     * Built only from the loaded advert, with zero, "" and 0 as fallbacks when the advert is
     * missing.
     */
    data class PriceData(
        val price: BigDecimal,
        val priceDescription: String,
        val currencyId: Int,
    )

    @AssistedFactory
    interface Factory {
        fun create(
            advertId: Int,
            needShowHistory: Boolean,
            tariffEntity: TariffEntity?,
            slug: String,
        ): PersonalAdCardViewModel
    }

    /**
     * This internal holder is used only by `loadData`. `city` and `profile` are `var` because they
     * are filled in by later zip steps after the advert, category and history have built the
     * instance.
     */
    private data class AdvertDetailModel(
        val myAdvert: MyAdvert? = null,
        val category: Category? = null,
        val historyLog: List<HistoryLog>? = null,
        var city: City? = null,
        var profile: Profile? = null,
    )
}
