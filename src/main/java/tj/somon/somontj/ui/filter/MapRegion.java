/*
 * Holds a rectangular map area as four nullable coordinates, for the south-west and north-east
 * corners, and passes it between Android components through a Parcel. Each coordinate is written
 * as a presence byte, then the double only when the value is non-null. The Parcel constructor
 * reads them back in the same order: south-west longitude, south-west latitude, north-east
 * longitude, north-east latitude. equals and hashCode both use all four values with null-aware
 * checks, so they stay consistent.
 */
package tj.somon.somontj.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class MapRegion implements Parcelable {
    private Double mSouthWestLongitude,
            mSouthWestLatitude,
            mNorthEastLongitude,
            mNorthEastLatitude;

    /**
     * Each corner's latitude comes before its longitude here, but the parcel stores longitude
     * first, so call sites must keep this argument order.
     */
    public MapRegion(
            Double southWestLatitude,
            Double southWestLongitude,
            Double northEastLatitude,
            Double northEastLongitude) {
        mSouthWestLongitude = southWestLongitude;
        mSouthWestLatitude = southWestLatitude;
        mNorthEastLongitude = northEastLongitude;
        mNorthEastLatitude = northEastLatitude;
    }

    /**
     * Reads the presence flags in exactly the order writeToParcel writes them. If south-west
     * longitude was null, only a 0 byte was written and no double, so the next readByte is the
     * south-west latitude flag. Changing either order alone shifts every later value.
     */
    protected MapRegion(Parcel in) {
        if (in.readByte() == 0) {
            mSouthWestLongitude = null;
        } else {
            mSouthWestLongitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mSouthWestLatitude = null;
        } else {
            mSouthWestLatitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mNorthEastLongitude = null;
        } else {
            mNorthEastLongitude = in.readDouble();
        }
        if (in.readByte() == 0) {
            mNorthEastLatitude = null;
        } else {
            mNorthEastLatitude = in.readDouble();
        }
    }

    /**
     * Android uses this to rebuild regions, and arrays of them, from a Parcel.
     */
    public static final Creator<MapRegion> CREATOR = new Creator<MapRegion>() {
        @Override
        public MapRegion createFromParcel(Parcel in) {
            return new MapRegion(in);
        }

        @Override
        public MapRegion[] newArray(int size) {
            return new MapRegion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is unused. A region with all four coordinates set writes four 1-bytes,
     * each followed by its double.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (mSouthWestLongitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(mSouthWestLongitude);
        }
        if (mSouthWestLatitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(mSouthWestLatitude);
        }
        if (mNorthEastLongitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(mNorthEastLongitude);
        }
        if (mNorthEastLatitude == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeDouble(mNorthEastLatitude);
        }
    }

    public Double getSouthWestLongitude() {
        return mSouthWestLongitude;
    }

    public void setSouthWestLongitude(Double southWestLongitude) {
        mSouthWestLongitude = southWestLongitude;
    }

    public Double getSouthWestLatitude() {
        return mSouthWestLatitude;
    }

    public void setSouthWestLatitude(Double southWestLatitude) {
        mSouthWestLatitude = southWestLatitude;
    }

    public Double getNorthEastLongitude() {
        return mNorthEastLongitude;
    }

    public void setNorthEastLongitude(Double northEastLongitude) {
        mNorthEastLongitude = northEastLongitude;
    }

    public Double getNorthEastLatitude() {
        return mNorthEastLatitude;
    }

    public void setNorthEastLatitude(Double northEastLatitude) {
        mNorthEastLatitude = northEastLatitude;
    }

    /**
     * Regions with the same four coordinates are equal, so a filter read back from a saved search
     * equals the one it was written from.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MapRegion that = (MapRegion) o;
        // Objects.equals counts two nulls as equal, and Double.equals compares bit patterns, so
        // 0.0 and -0.0 differ while NaN equals NaN.
        return Objects.equals(mSouthWestLongitude, that.mSouthWestLongitude)
                && Objects.equals(mSouthWestLatitude, that.mSouthWestLatitude)
                && Objects.equals(mNorthEastLongitude, that.mNorthEastLongitude)
                && Objects.equals(mNorthEastLatitude, that.mNorthEastLatitude);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mSouthWestLongitude, mSouthWestLatitude, mNorthEastLongitude, mNorthEastLatitude);
    }
}
