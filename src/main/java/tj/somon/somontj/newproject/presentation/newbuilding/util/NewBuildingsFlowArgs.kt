/*
 * Carries a NewBuilding and a flag for whether the flow was opened from a deeplink, packed into a
 * Parcel by hand. writeToParcel writes the flag as an int and then lets the building write itself.
 * CREATOR reads both back in that same order.
 */
package tj.somon.somontj.newproject.presentation.newbuilding.util

import android.os.Parcel
import android.os.Parcelable

import com.syverix.domain.newbuilding.NewBuilding

import tj.somon.somontj.domain.DomainModel

data class NewBuildingsFlowArgs(
    val isOpenedFromDeeplink: Boolean = false,
    val newBuilding: NewBuilding
) : DomainModel {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isOpenedFromDeeplink) 1 else 0)
        newBuilding.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewBuildingsFlowArgs> {
            override fun createFromParcel(parcel: Parcel): NewBuildingsFlowArgs {
                // Reads must mirror writeToParcel exactly, int flag first and then the building,
                // or the building would be read from the wrong bytes.
                return NewBuildingsFlowArgs(
                    isOpenedFromDeeplink = parcel.readInt() != 0,
                    newBuilding = NewBuilding.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<NewBuildingsFlowArgs?> = arrayOfNulls(size)
        }
    }
}
