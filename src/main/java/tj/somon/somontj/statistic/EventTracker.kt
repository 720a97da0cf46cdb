/*
 * Sends each event to a chosen group of AnalyticsTracker implementations. logEvent first fills in
 * extra parameters for three event types: it adds the building info entries, the filter as JSON,
 * or the category chain. For the category chain it first loads the parent categories
 * asynchronously. sendEvents then uses the AnalyticsType to pick trackers from the injected set.
 * Category lookups in progress are held in a CompositeDisposable until they finish.
 */
package tj.somon.somontj.statistic

import com.google.gson.Gson
import com.syverix.domain.ListingFilterAnalytics
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.system.SchedulersProvider

class EventTracker @Inject constructor(
    private val analytics: MutableSet<AnalyticsTracker>,
    private val gson: Gson,
    private val categoryInteractor: CategoryInteractor,
    private val schedulers: SchedulersProvider
) {

    /**
     * Holds category lookups that are still pending; each lookup removes itself when it ends.
     */
    private var diposable: CompositeDisposable = CompositeDisposable()

    /**
     * JvmOverloads lets Java callers leave out type, which then defaults to ANALYTICS.
     */
    @JvmOverloads
    fun logEvent(event: Event, type: AnalyticsType = AnalyticsType.ANALYTICS) {
        when (event) {
            is NewBuildingInfoEvent -> handleNewBuildingCardEvent(event, type)
            is NewBuildingListingFilterEvent -> handleNewBuildingFilterEvent(event, type)
            is CategoryLevel -> handleCategoryLevelEvent(event, type)
            else -> sendEvents(type, event)
        }
    }

    private fun handleNewBuildingCardEvent(event: Event, type: AnalyticsType) {
        event as NewBuildingInfoEvent
        // Builds a new map from the current params and then assigns it back. For example, two info
        // items with slugs a and b and descriptions x and y give info_0 = "(a, x)" and info_1 =
        // "(b, y)".
        event.param = mutableMapOf<String, Any?>().apply {
            putAll(event.param)
            event.info.forEachIndexed { i, info ->
                this["info_$i"] = (info.slug to info.description)
                    .toString()
            }
        }
        sendEvents(type, event)
    }

    private fun handleNewBuildingFilterEvent(event: Event, type: AnalyticsType) {
        event as NewBuildingListingFilterEvent
        event.param = mutableMapOf<String, Any?>().apply {
            putAll(event.param)
            // The filter fields and the query map are written as one JSON string under
            // filter_info.
            this["filter_info"] = with(event.filter) {
                gson.toJson(ListingFilterAnalytics(minPrice, maxPrice, searchString, sorting, query.asMap()), ListingFilterAnalytics::class.java)
            }
        }
        sendEvents(type, event)
    }

    /**
     * This path is asynchronous: the event is sent only after the parent categories load. On error
     * the event is dropped without a log.
     */
    private fun handleCategoryLevelEvent(event: Event, type: AnalyticsType) {
        event as CategoryLevel
        // The subscription is captured so that doFinally can remove its own entry. It is still
        // null if the Single finishes during subscribeBy.
        var subscription: Disposable? = null
        val request = categoryInteractor.getParents(event.adCategory)
            .observeOn(schedulers.ui())
            .doFinally { subscription?.let { diposable.delete(it) } }
            .subscribeBy(onError = { }, onSuccess = { categories ->
                event.param = mutableMapOf<String, Any?>().apply {
                    putAll(event.param)
                    // For example, parents [auto, cars] give category_level_0 = auto,
                    // category_level_1 = cars and category = cars. An empty list adds neither.
                    categories.forEachIndexed { i, category ->
                        this["category_level_$i"] = category.slug
                    }
                    if (categories.isNotEmpty()) {
                        put("category", categories.last().slug)
                    }
                }
                sendEvents(type, event)
            })
        subscription = request
        diposable += request
        // If the lookup already finished while being subscribed, doFinally could not remove it, so
        // it is removed here.
        if (request.isDisposed) diposable.delete(request)
    }

    /**
     * Group types ask each tracker's canLog. Single types skip canLog and take the first instance
     * of that class, or do nothing if none is in the set.
     */
    private fun sendEvents(type: AnalyticsType, event: Event) {
        when (type) {
            // ALL includes InnerAnalytics, which accepts only Event.InnerEvent.
            AnalyticsType.ALL -> analytics
                .filter { it.canLog(event) }
                .forEach { it.logEvent(event) }

            AnalyticsType.ANALYTICS -> analytics
                .filter { it.trackerType in arrayOf(AnalyticsType.YANDEX, AnalyticsType.FIREBASE, AnalyticsType.FLYER) }
                .filter { it.canLog(event) }
                .forEach { it.logEvent(event) }

            // DEFAULT is the ANALYTICS group without AppsFlyer.
            AnalyticsType.DEFAULT -> analytics
                .filter { it.trackerType in arrayOf(AnalyticsType.YANDEX, AnalyticsType.FIREBASE) }
                .filter { it.canLog(event) }
                .forEach { it.logEvent(event) }

            AnalyticsType.YANDEX -> analytics
                .filterIsInstance<YandexAnalytics>()
                .firstOrNull()
                ?.logEvent(event)

            AnalyticsType.FIREBASE -> analytics
                .filterIsInstance<FirebaseAnalytics>()
                .firstOrNull()
                ?.logEvent(event)

            // INNER skips canLog, so here InnerAnalytics gets even events that are not InnerEvent.
            AnalyticsType.INNER -> analytics
                .filterIsInstance<InnerAnalytics>()
                .firstOrNull()
                ?.logEvent(event)

            AnalyticsType.FLYER -> analytics
                .filterIsInstance<AppsFlyerAnalytics>()
                .firstOrNull()
                ?.logEvent(event)

            else -> error("Unknown analytics type $type")
        }
    }
}
