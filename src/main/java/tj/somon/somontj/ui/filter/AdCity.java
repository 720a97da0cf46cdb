/*
 * Holds one city id and the sorted ids of its chosen districts as a Parcelable value. equals and
 * hashCode compare the id and the district array contents. Both setDistricts and addDistrict keep
 * the array sorted, so the same set of districts compares equal whatever order the ids were added
 * in. The parcel holds the id followed by the array.
 */
package tj.somon.somontj.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class AdCity implements Parcelable {

    /**
     * Default id when no city is given; it is treated like any other int by equals and the parcel
     * code.
     */
    private static final int UNKNOWN_CITY = -1;

    private int cityId = UNKNOWN_CITY;
    private int districts[] = new int[0];

    public AdCity() {
    }

    public AdCity(int cityId) {
        this.cityId = cityId;
    }

    protected AdCity(Parcel in) {
        cityId = in.readInt();
        // Reads the fields in the same order writeToParcel writes them: the id, then the array.
        districts = in.createIntArray();
    }

    public static final Creator<AdCity> CREATOR = new Creator<AdCity>() {
        @Override
        public AdCity createFromParcel(Parcel in) {
            return new AdCity(in);
        }

        @Override
        public AdCity[] newArray(int size) {
            return new AdCity[size];
        }
    };

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final AdCity adFilter = (AdCity) o;

        if (cityId != adFilter.cityId) {
            return false;
        }
        // Arrays.equals is order-sensitive, which is why the setters sort: [3, 5] and [5, 3] would
        // otherwise differ.
        return Arrays.equals(districts, adFilter.districts);
    }

    @Override
    public int hashCode() {
        int result = cityId;
        result = 31 * result + Arrays.hashCode(districts);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeIntArray(districts);
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int[] getDistricts() {
        return districts;
    }

    public void setDistricts(int[] districts) {
        this.districts = districts;
        // Sorts the caller's own array in place, so the caller sees it reordered too; null is
        // stored as is.
        if (districts != null) {
            Arrays.sort(districts);
        }
    }

    public void addDistrict(int districtId) {
        // Copies into an array one longer and puts the new id in the last slot, e.g. [3, 7] plus 5
        // gives [3, 7, 5]; duplicates are not rejected, so adding 3 to [3] gives [3, 3].
        int[] ditricts = new int[this.districts.length + 1];
        System.arraycopy(this.districts, 0, ditricts, 0, this.districts.length);
        this.districts = ditricts;
        this.districts[ditricts.length - 1] = districtId;

        // The new array is already this.districts, so sorting it in place makes [3, 7, 5] into [3,
        // 5, 7].
        Arrays.sort(ditricts);
    }
}
