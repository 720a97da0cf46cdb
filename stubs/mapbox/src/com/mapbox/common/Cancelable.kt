// Stand-in for Mapbox Common's Cancelable (not served): stops a pending operation or subscription.
package com.mapbox.common

fun interface Cancelable {
    fun cancel()
}
