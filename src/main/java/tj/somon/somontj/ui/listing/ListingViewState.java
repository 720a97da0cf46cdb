/*
 * Holds the listing screen's UI state so it can be saved to and restored from a Parcel: scroll
 * state, two category panel flags, the selected ad key, and the map camera zoom and center.
 * writeToParcel and the private Parcel constructor must handle the fields in the same order, and
 * CREATOR sends every restore through that constructor. A missing zoom or camera position is
 * written as a sentinel value and turned back into null on read.
 */
package tj.somon.somontj.ui.listing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class ListingViewState implements Parcelable {

    /**
     * Android uses this static field to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ListingViewState> CREATOR = new Creator<ListingViewState>() {
        @Override
        public ListingViewState createFromParcel(final Parcel source) {
            return new ListingViewState(source);
        }

        @Override
        public ListingViewState[] newArray(final int size) {
            return new ListingViewState[size];
        }
    };

    private Parcelable mScrollState;
    private boolean mCategoriesExpanded;
    private boolean mCategoriesVisible;
    private String mSelectedAdKey;
    private Float mMapCameraZoom;
    private LatLng mMapCameraPosition;

    /* package */ ListingViewState() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    private ListingViewState(final Parcel source) {
        mCategoriesExpanded = source.readByte() != 0;
        mCategoriesVisible = source.readByte() != 0;
        mSelectedAdKey = source.readString();
        mScrollState = source.readParcelable(getClass().getClassLoader());
        final float mapCameraZoom = source.readFloat();
        // A null zoom is written as -1, so any value not above zero comes back as null; a stored
        // 3.5 comes back as 3.5.
        mMapCameraZoom = mapCameraZoom > 0 ? mapCameraZoom : null;

        // readDoubleArray fills this preallocated array, so its length must match the written
        // array, which always has two elements.
        final double[] mapCameraPosition = new double[2];
        source.readDoubleArray(mapCameraPosition);

        // A null position is written as {0, 0}, so any stored latitude of exactly zero is read
        // back as no position.
        if (mapCameraPosition[0] != 0) {
            mMapCameraPosition = new LatLng(mapCameraPosition[0], mapCameraPosition[1]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Each boolean is written as one byte, 1 or 0, which the reader turns back into a boolean
        // with a != 0 check.
        dest.writeByte((byte) (mCategoriesExpanded ? 1 : 0));
        dest.writeByte((byte) (mCategoriesVisible ? 1 : 0));
        dest.writeString(mSelectedAdKey);
        // Scroll state may be null; writeParcelable records the null and readParcelable returns
        // null for it.
        dest.writeParcelable(mScrollState, 0);
        if (mMapCameraZoom != null) {
            dest.writeFloat(mMapCameraZoom);
        } else {
            // -1 marks a missing zoom, because the reader treats any value that is zero or below
            // as null.
            dest.writeFloat(-1);
        }
        if (mMapCameraPosition != null) {
            dest.writeDoubleArray(new double[]{mMapCameraPosition.latitude, mMapCameraPosition.longitude});
        } else {
            dest.writeDoubleArray(new double[]{0, 0});
        }
    }

    @Override
    public String toString() {
        return "ListingViewState{" +
                "mScrollState=" + mScrollState +
                ", mCategoriesExpanded=" + mCategoriesExpanded +
                ", mCategoriesVisible=" + mCategoriesVisible +
                ", mSelectedAdKey='" + mSelectedAdKey + '\'' +
                ", mMapCameraZoom=" + mMapCameraZoom +
                ", mMapCameraPosition=" + mMapCameraPosition +
                '}';
    }

    public Parcelable getScrollState() {
        return mScrollState;
    }

    public void setScrollState(final Parcelable scrollState) {
        mScrollState = scrollState;
    }

    public boolean isCategoriesExpanded() {
        return mCategoriesExpanded;
    }

    public void setCategoriesExpanded(final boolean categoriesExpanded) {
        mCategoriesExpanded = categoriesExpanded;
    }

    public void setCategoriesVisible(final boolean categoriesVisible) {
        mCategoriesVisible = categoriesVisible;
    }

    public boolean isCategoriesVisible() {
        return mCategoriesVisible;
    }


    public void setSelectedAdKey(String selectedAdKey) {
        mSelectedAdKey = selectedAdKey;
    }

    public String getSelectedAdKey() {
        return mSelectedAdKey;
    }

    /**
     * Null means no saved zoom; a non-null value survives a parcel round trip only if it is
     * greater than zero.
     */
    public void setMapCameraZoom(final Float mapCameraZoom) {
        mMapCameraZoom = mapCameraZoom;
    }


    public Float getMapCameraZoom() {
        return mMapCameraZoom;
    }

    public void setMapCameraPosition(final LatLng mapCameraPosition) {
        mMapCameraPosition = mapCameraPosition;
    }

    public LatLng getMapCameraPosition() {
        return mMapCameraPosition;
    }
}
