// Stand-in for Mapbox's Expected (not served): either a value or an error.
package com.mapbox.bindgen

class Expected<E, V> private constructor(val error: E?, val value: V?) {
    val isValue get() = value != null
    val isError get() = error != null

    companion object {
        fun <E, V> value(value: V) = Expected<E, V>(null, value)
        fun <E, V> error(error: E) = Expected<E, V>(error, null)
    }
}
