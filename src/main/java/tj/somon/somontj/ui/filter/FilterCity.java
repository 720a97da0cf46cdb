/*
 * Holds the city and district choice of a picker as a multimap from city id to district ids, where
 * a -1 key stands for all cities. isValid accepts any selected district, or else a non-empty city
 * selection without -1. getCaption turns the choice into text by looking up names in Realm, and
 * falls back to the all-cities string. clear empties the choice, and the parcel carries the
 * multimap as a Serializable.
 */
package tj.somon.somontj.ui.filter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.collect.HashMultimap;
import com.google.common.primitives.Ints;

import io.realm.Realm;

import tj.somon.somontj.R;
import tj.somon.somontj.realm.Cities;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.view.PickerComponent;

public class FilterCity implements PickerComponent.EditableItem {

    /**
     * Keys are city ids and values their chosen district ids; this instance is shared with callers
     * through the getter and setter, not copied.
     */
    private HashMultimap<Integer, Integer> mCitiesWithDistricts;

    public FilterCity() {
        mCitiesWithDistricts = HashMultimap.create();
    }

    private FilterCity(Parcel in) {
        // The unchecked cast matches writeToParcel, which writes only this multimap.
        mCitiesWithDistricts = (HashMultimap<Integer, Integer>) in.readSerializable();
    }

    @Override
    public boolean isValid() {

        int[] selectedCityIds = Cities.getSelectedCityIds(mCitiesWithDistricts);
        int[] selectedDistrictIds = Cities.getSelectedDistrictIds(mCitiesWithDistricts);

        // Any selected district makes the choice valid on its own, even when the city ids would
        // fail the next check.
        if (selectedDistrictIds != null && selectedDistrictIds.length > 0) {
            return true;
        } else if (selectedCityIds == null || selectedCityIds.length <= 0 || Ints.contains(selectedCityIds, -1)) {
            return false;
        }
        return true;
    }

    @Override
    public String getCaption(Context context) {
        return fillCityData(context);
    }

    @Override
    public void clear() {
        mCitiesWithDistricts.clear();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mCitiesWithDistricts);
    }

    public static final Creator<FilterCity> CREATOR = new Creator<FilterCity>() {
        @Override
        public FilterCity createFromParcel(Parcel in) {
            return new FilterCity(in);
        }

        @Override
        public FilterCity[] newArray(int size) {
            return new FilterCity[size];
        }
    };

    public HashMultimap<Integer, Integer> getCitiesWithDistricts() {
        return mCitiesWithDistricts;
    }

    public void setCitiesWithDistricts(HashMultimap<Integer, Integer> citiesWithDistricts) {
        mCitiesWithDistricts = citiesWithDistricts;
    }

    private String fillCityData(Context context) {
        // An empty choice or a -1 key shows the all-cities text without opening Realm.
        if (mCitiesWithDistricts.isEmpty() || mCitiesWithDistricts.containsKey(-1)) {
            return context.getString(R.string.all_cities);
        }

        // The Realm instance taken here is closed on both the failing and the normal path below.
        final SafeRealm safeRealm = SafeRealm.get();
        final Realm realm = safeRealm.realm();

        String adCityString = "";
        try {
            int[] selectedCityIds = Cities.getSelectedCityIds(mCitiesWithDistricts);
            int[] selectedDistrictIds = Cities.getSelectedDistrictIds(mCitiesWithDistricts);

            if (selectedCityIds != null) {
                adCityString = Cities.toWordyCity(realm, selectedCityIds);
            }
            if (selectedDistrictIds != null && selectedDistrictIds.length > 0) {
                if (!TextUtils.isEmpty(adCityString)) {
                    // City names and district names are separated by a bare comma, and only when
                    // there are city names before it.
                    adCityString += ",";
                }
                adCityString += Cities.joinDistricts(realm, selectedDistrictIds);
            }
        } catch (Throwable throwable) {
            // A failure while closing is swallowed so the lookup error is the one rethrown.
            if (realm != null) {
                try {
                    realm.close();
                } catch (Throwable closeError) {
                    // the original failure is rethrown below
                }
            }
            throw throwable;
        }
        if (realm != null) {
            realm.close();
        }
        return adCityString;
    }
}
