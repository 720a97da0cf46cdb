/*
 * Lists user actions on the location filter screen: navigation, reset and apply clicks, table
 * updates and a nullable query change.
 */
package com.syverix.presentation.locationfilter

sealed class LocationFilterEvent {
    data object Back : LocationFilterEvent()
    data object OnResetClick : LocationFilterEvent()
    data object ApplyClick : LocationFilterEvent()
    data class UpdateTable(val filterTable: LocationFilterTable) : LocationFilterEvent()
    data class QueryChanged(val query: String?) : LocationFilterEvent()
}
