package tj.somon.somontj.statistic

import com.syverix.domain.ListingFilter
import com.syverix.domain.newbuilding.card.NewBuildingInfo

/** One analytics service: which kind it is, which events it takes, and sending them. */
interface AnalyticsTracker {
    val trackerType: AnalyticsType

    /** Whether this service takes [event]; all events unless the service says otherwise. */
    fun canLog(event: Event): Boolean = true

    fun logEvent(event: Event)
}

/** What the analytics services are sent: an event with its parameters. */
interface Params

/** An event about adverts of one category; the tracker adds the category's levels. */
interface CategoryLevel {
    val adCategory: Int
}

/** An event about a new building; the tracker adds its info items. */
interface NewBuildingInfoEvent {
    val info: List<NewBuildingInfo>
}

/** A search among new buildings; the tracker adds the filter. */
interface NewBuildingListingFilterEvent {
    val filter: ListingFilter
}
