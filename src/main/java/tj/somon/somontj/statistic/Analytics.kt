/*
 * A namespace object holding empty nested objects named after analytics groups.
 */
package tj.somon.somontj.statistic

object Analytics {

    object AppsFlyer

    object CommonEvent

    object Event

    object FIREBASE

    object Field

    object InnerEvent
}
