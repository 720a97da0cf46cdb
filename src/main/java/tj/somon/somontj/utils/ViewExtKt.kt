/*
 * Helpers for selecting and ordering lists of SimpleCurrencyParams, for comparing two objects
 * field by field through selector lambdas, and for small string tweaks. The currency helpers
 * accept a null list and return null or -1 for it.
 */
@file:JvmName("ViewExtKt")

package tj.somon.somontj.utils

import java.nio.charset.StandardCharsets
import tj.somon.somontj.model.SimpleCurrencyParams

fun List<SimpleCurrencyParams>?.convertSimpleCurrencies(): List<String>? =
    this?.map { it.currencyFullName }

// Puts the currency with the given id first
fun List<SimpleCurrencyParams>?.sortCurrenciesById(currencyId: Int): List<SimpleCurrencyParams>? =
    this?.sortedWith(compareByDescending { it.currencyId == currencyId })


/**
 * Returns -1 when the list is null or no item is selected.
 */
fun List<SimpleCurrencyParams>?.findIndexSelection(): Int =
    this?.find {
        it.isSelected
    }?.let {
        this.indexOf(it)
    } ?: -1

/**
 * Clears every flag, then selects the item at position and changes the items in place. An
 * out-of-range position leaves nothing selected and returns -1.
 */
fun List<SimpleCurrencyParams>?.findAndSelectCurrencyIdByPosition(position: Int): Int {
    this?.forEach {
        it.isSelected = false
    }

    val currency = this?.getOrNull(position)?.apply {
        isSelected = true
    }

    return currency?.currencyId ?: -1
}

fun <T> T.equalsValuesBy(
    other: T,
    vararg selectors: (T) -> Any?
): Boolean {
    // An empty selector list throws IllegalArgumentException. Values are compared with equals, and
    // the first mismatch returns false.
    require(selectors.isNotEmpty())
    return equalsValuesByImpl(
        other,
        selectors
    )
}

private fun <T> T.equalsValuesByImpl(other: T, functions: Array<out (T) -> Any?>): Boolean {
    functions.forEach { selector ->
        if (selector(this) != selector(other)) return false
    }
    return true
}

fun String.toUTF8String(): String =
    this.toByteArray(StandardCharsets.UTF_8).decodeToString()

/**
 * Strings of length two or less come back unchanged: "abc" becomes "bc", but "ab" stays "ab".
 */
fun String.removeFirstChar(): String =
    if (this.length > 2) this.substring(1) else this

fun String.addSlashIfNeed(): String = if (this.startsWith("/")) this else "/" + this
