/*
 * Carries the geo-point screen's start arguments through a Parcel: default coordinates, an
 * activity title, an optional place title and an optional location. writeToParcel and CREATOR must
 * keep the four fields in the same order, because the reader takes values by position.
 */
package tj.somon.somontj.ui.geopoint.util

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import tj.somon.somontj.domain.DomainModel

data class GeoPointArgs(
    val defaultCoordinates: LatLng,
    private val activityTitle: String,
    val placeTitle: String?,
    private val location: LatLng?,
) : DomainModel {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeParcelable(defaultCoordinates, flags)
        dest.writeString(activityTitle)
        dest.writeString(placeTitle)
        dest.writeParcelable(location, flags)
    }

    companion object {
        @Suppress("DEPRECATION")
        @JvmField
        val CREATOR: Parcelable.Creator<GeoPointArgs> =
            object : Parcelable.Creator<GeoPointArgs> {
                // Reads the fields in write order. defaultCoordinates and activityTitle are forced
                // non-null with !!, so a parcel without them throws, while placeTitle and location
                // may be null.
                override fun createFromParcel(parcel: Parcel) =
                    GeoPointArgs(
                        parcel.readParcelable(GeoPointArgs::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readParcelable(GeoPointArgs::class.java.classLoader),
                    )

                override fun newArray(size: Int) = arrayOfNulls<GeoPointArgs>(size)
            }
    }
}
