/*
 * Holds the current location filter table as a StateFlow. It starts from an empty
 * LocationFilterTable() and is replaced on each updateLocationFilters call.
 */
package com.syverix.presentation.locationfilter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocationFilterActivityViewModel() : ViewModel() {

    private val filterTableFlow by lazy { MutableStateFlow(LocationFilterTable()) }

    fun provideState(): StateFlow<LocationFilterTable> = filterTableFlow.asStateFlow()

    fun updateLocationFilters(filterTable: LocationFilterTable) {
        viewModelScope.launch {
            // MutableStateFlow ignores a value equal to the current one, so re-sending the same
            // table notifies no collector.
            filterTableFlow.emit(filterTable)
        }
    }
}
