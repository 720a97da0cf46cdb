/*
 * Holds a circle given by a centre latitude and longitude and a radius, read by Gson from the keys
 * lat, lng and radius. It implements Parcelable by hand, so the write order and the read order
 * must stay the same.
 */
package tj.somon.somontj.retrofit.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LocationArea(
    @SerializedName("lat")
    var latitude: Double = 0.0,
    @SerializedName("lng")
    var longitude: Double = 0.0,
    @SerializedName("radius")
    var radius: Int = 0
) : Parcelable {

    /**
     * Reads two doubles and then an int, in the order writeToParcel wrote them. If one side is
     * reordered, values go into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(radius)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LocationArea(latetude=$latitude, longetude=$longitude, radius=$radius)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LocationArea

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (radius != other.radius) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal areas get equal hashes.
     */
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + radius
        return result
    }

    /**
     * The companion is named CREATOR so Android can find the static CREATOR field it needs to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LocationArea> {
        override fun createFromParcel(parcel: Parcel): LocationArea {
            return LocationArea(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<LocationArea?> {
            return arrayOfNulls(size)
        }
    }
}
