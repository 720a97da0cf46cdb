package com.syverix.domain.newbuilding.card

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** Ways to reach a seller; an empty email or whatsapp means none is given. */
data class NewBuildingContact(val phones: List<String>, val email: String, val whatsapp: String) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(phones)
        parcel.writeString(email)
        parcel.writeString(whatsapp)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator { NewBuildingContact(it.createStringArrayList()!!, it.readString()!!, it.readString()!!) }
    }
}
