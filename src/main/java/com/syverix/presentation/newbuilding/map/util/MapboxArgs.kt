/*
 * Holds a map position, a title, and an optional place title and radius; @Parcelize generates the
 * Parcelable code so it fits in a Bundle.
 */
package com.syverix.presentation.newbuilding.map.util

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import tj.somon.somontj.domain.DomainModel

@kotlinx.parcelize.Parcelize
data class MapboxArgs(
    val latLng: LatLng,
    val title: String,
    val placeTitle: String?,
    val radius: Float?,
) : Parcelable, DomainModel
