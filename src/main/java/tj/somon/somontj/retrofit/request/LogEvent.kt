/*
 * Analytics event body holding an event name and an optional listing id.
 */
package tj.somon.somontj.retrofit.request

data class LogEvent(val eventName: String, val listingId: String?)
