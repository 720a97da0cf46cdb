/*
 * Routing keys that EventTracker uses to choose which trackers receive an event.
 */
package tj.somon.somontj.statistic

enum class AnalyticsType {
    ALL,  ANALYTICS, DEFAULT,
    FIREBASE, YANDEX, FLYER, INNER
}
