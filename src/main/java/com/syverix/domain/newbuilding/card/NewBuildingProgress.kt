package com.syverix.domain.newbuilding.card

import android.os.Parcel
import com.syverix.domain.parcelCreator
import tj.somon.somontj.domain.DomainModel

/** One construction stage: its name, its date text and how far it is. */
data class NewBuildingProgress(val title: String, val date: String, val status: NewBuildingProgressStatus) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeString(status.name)
    }

    companion object {
        @JvmField
        val CREATOR = parcelCreator {
            NewBuildingProgress(it.readString()!!, it.readString()!!, NewBuildingProgressStatus.valueOf(it.readString()!!))
        }
    }
}

/** Stage status; type is the server's value, unknown values read as WAIT. */
enum class NewBuildingProgressStatus(val type: String) {
    DONE("done"),
    DEVELOPMENT("development"),
    WAIT("wait");

    companion object {
        fun getType(type: String?): NewBuildingProgressStatus = entries.find { it.type == type } ?: WAIT
    }
}
