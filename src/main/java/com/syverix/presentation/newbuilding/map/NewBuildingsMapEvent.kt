/*
 * Defines the closed set of events the new-buildings map screen can emit: going back, toggling
 * between list and map, granting location access, viewport, style and zoom changes, building taps,
 * fast-filter results and sorting changes. Objects carry no data, and classes carry their payload.
 */
package com.syverix.presentation.newbuilding.map

import com.syverix.domain.newbuilding.ListingSorting
import com.syverix.domain.newbuilding.NewBuilding
import com.mapbox.maps.CoordinateBounds
import tj.somon.somontj.model.FastFilter

sealed class NewBuildingsMapEvent {
    /**
     * Назад
     */
    data object Back : NewBuildingsMapEvent()

    /**
     * Кнопка переключения между списком объявлений и объявлениями на карте
     */
    data object OnSwitchViewClick : NewBuildingsMapEvent()

    /**
     * Пользователь выдал доступ на отслеживание текущей геолокации
     */
    data object MyLocationPermissionGranted : NewBuildingsMapEvent()

    data class BoundingBoxChanged(val bounds: CoordinateBounds) : NewBuildingsMapEvent()

    data class MapTypeChanged(val mapStyle: String) : NewBuildingsMapEvent()

    data object ZoomedChanged : NewBuildingsMapEvent()

    data class OnNewBuildingClick(val newBuilding: NewBuilding) : NewBuildingsMapEvent()

    data class HandleFastFeatureResult(val fastFilter: FastFilter) : NewBuildingsMapEvent()

    class SortingChanged protected constructor() : NewBuildingsMapEvent() {
        /**
         * Writable only inside this class, and reading it before assignment throws, as for any
         * lateinit property.
         */
        lateinit var sorting: ListingSorting
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SortingChanged) return false
            return sorting == other.sorting
        }

        override fun hashCode(): Int = sorting.hashCode()

        override fun toString(): String = "SortingChanged(sorting=$sorting)"
    }
}
