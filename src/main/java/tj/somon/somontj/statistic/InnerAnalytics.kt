/*
 * Reports events to the app's own backend through ApiService. canLog accepts only
 * Event.InnerEvent, so ALL routing sends just those. Each call reads the settings and posts the
 * event name and advert id only when isSendRecommendationEvent is true. The work runs on the io
 * scheduler and errors go to Timber.
 */
package tj.somon.somontj.statistic

import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Singleton
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.LogEvent
import timber.log.Timber

@Singleton
class InnerAnalytics @Inject constructor(
    private val apiService: ApiService,
    private val settingsRepository: SettingsRepository,
    private val schedulers: SchedulersProvider
) : AnalyticsTracker {

    override val trackerType: AnalyticsType = AnalyticsType.INNER

    override fun canLog(event: Event): Boolean = event is Event.InnerEvent

    override fun logEvent(event: Event) {
        settingsRepository
            .settings()
            .flatMapCompletable { settings ->
                if (settings.isSendRecommendationEvent == true) {
                    apiService.logEvent(
                        LogEvent(
                            eventName = event.eventName,
                            listingId = event.param["advert_id"]?.toString()
                        )
                    )
                } else Completable.complete()
            }
            .subscribeOn(schedulers.io())
            .subscribeBy(onError = { Timber.e(it) })
    }
}
