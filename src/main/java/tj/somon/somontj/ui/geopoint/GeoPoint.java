/*
 * Represents a titled map location that PickerComponent can edit, show and reset. The parcel holds
 * the title, then the LatLng, and the Parcel constructor reads them in that order. Only the
 * coordinates make a point valid. The caption falls back to the formatted coordinates when the
 * title is empty.
 */
package tj.somon.somontj.ui.geopoint;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import tj.somon.somontj.R;
import tj.somon.somontj.view.PickerComponent;

public class GeoPoint implements PickerComponent.EditableItem {

    String mTitle;

    LatLng mLatLng;

    public GeoPoint(String title, LatLng latLng) {
        this.mTitle = title;
        this.mLatLng = latLng;
    }

    public GeoPoint() {
    }

    /**
     * Passes LatLng's class loader so the nested Parcelable can be unmarshalled.
     */
    protected GeoPoint(Parcel in) {
        mTitle = in.readString();
        mLatLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel in) {
            return new GeoPoint(in);
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTitle);
        parcel.writeParcelable(mLatLng, flags);
    }

    /**
     * May return null when no title has been set.
     */
    @Override
    public String toString() {
        return mTitle;
    }

    /**
     * A point with a title but no LatLng is invalid, while one with coordinates and an empty title
     * is valid.
     */
    @Override
    public boolean isValid() {
        return mLatLng != null;
    }

    /**
     * If the title is null or empty and coordinates exist, the caption formats latitude then
     * longitude into a string resource. With no title and no coordinates it returns null.
     */
    @Override
    public String getCaption(Context context) {
        if (TextUtils.isEmpty(mTitle) && mLatLng != null) {
            return context.getString(R.string.geo_point_unknown_address, mLatLng.latitude, mLatLng.longitude);
        }
        return mTitle;
    }

    /**
     * After this, isValid returns false and getCaption returns null.
     */
    @Override
    public void clear() {
        mTitle = null;
        mLatLng = null;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }
}
