package com.syverix.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A coloured badge on a listing; color is a hex string such as "#00BA10". */
@Parcelize
data class Label(val text: String, val color: String = "") : Parcelable
