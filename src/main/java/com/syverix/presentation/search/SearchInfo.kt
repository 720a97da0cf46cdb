/*
 * Carries the optional hint and starting input into the search screen as a Parcelable fragment
 * argument.
 */
package com.syverix.presentation.search

import android.os.Parcel
import android.os.Parcelable
import tj.somon.somontj.domain.DomainModel

data class SearchInfo(
    val hint: String? = null,
    val input: String? = null,
) : DomainModel, Parcelable {
    /**
     * Reads the two strings in the same order that writeToParcel writes them, hint then input;
     * changing only one of the two orders swaps the fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(hint)
        parcel.writeString(input)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchInfo> {
        override fun createFromParcel(parcel: Parcel): SearchInfo {
            return SearchInfo(parcel)
        }

        override fun newArray(size: Int): Array<SearchInfo?> {
            return arrayOfNulls(size)
        }
    }

}
