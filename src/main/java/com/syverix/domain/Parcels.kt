package com.syverix.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parcelable.Creator from a read function, for the models whose CREATOR is read from Kotlin code.
 */
inline fun <reified T> parcelCreator(crossinline read: (Parcel) -> T): Parcelable.Creator<T> =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(parcel: Parcel): T = read(parcel)
        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }

