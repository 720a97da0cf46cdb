/*
 * Holds a city or district picker choice as an integer multimap and carries it through a Parcel as
 * one serialized object. isValid and the caption both take city and district id arrays from the
 * map through the Cities helper and apply the same rule. Exactly one district that is not -1 comes
 * first; failing that, exactly one city that is not -1. To build the caption, the code looks up
 * names through a Realm instance that it opens and closes itself.
 */
package tj.somon.somontj.model.advert;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.HashMultimap;
import com.google.common.primitives.Ints;

import io.realm.Realm;

import tj.somon.somontj.realm.Cities;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.view.PickerComponent;

public class CityEditableItem implements PickerComponent.EditableItem {

    private HashMultimap<Integer, Integer> mCitiesWithDistricts = HashMultimap.create();

    public CityEditableItem() {
    }

    @Override
    public boolean isValid() {
        int[] cityIds = Cities.getSelectedCityIds(mCitiesWithDistricts);
        int[] districtIds = Cities.getSelectedDistrictIds(mCitiesWithDistricts);

        // fillCityData uses this same test. For example, district ids {7} pass, while {7, 8} or
        // {-1} fall through to the city check.
        if (districtIds != null && districtIds.length == 1 &&
                !Ints.contains(districtIds, -1)) {
            return true;
        }

        return cityIds != null && cityIds.length == 1 &&
                !Ints.contains(cityIds, -1);
    }

    @Override
    public String getCaption(Context context) {
        return fillCityData();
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

    private CityEditableItem(Parcel in) {
        mCitiesWithDistricts = (HashMultimap<Integer, Integer>) in.readSerializable();
    }

    public static final Parcelable.Creator<CityEditableItem> CREATOR = new Parcelable.Creator<CityEditableItem>() {
        @Override
        public CityEditableItem createFromParcel(Parcel in) {
            return new CityEditableItem(in);
        }

        @Override
        public CityEditableItem[] newArray(int size) {
            return new CityEditableItem[size];
        }
    };

    /**
     * Returns the live multimap, and the setter replaces it outright, so edits made from outside
     * change the choice directly.
     */
    public HashMultimap<Integer, Integer> getCitiesWithDistricts() {
        return mCitiesWithDistricts;
    }

    public void setCitiesWithDistricts(HashMultimap<Integer, Integer> citiesWithDistricts) {
        mCitiesWithDistricts = citiesWithDistricts;
    }

    private String fillCityData() {
        String cityTitle = null;
        // Closed in the finally block, so the instance is released even when a Cities lookup
        // throws.
        Realm realm = SafeRealm.get().realm();
        try {
            int[] cityIds = Cities.getSelectedCityIds(mCitiesWithDistricts);
            int[] districtIds = Cities.getSelectedDistrictIds(mCitiesWithDistricts);

            if (districtIds != null &&
                    districtIds.length == 1 &&
                    !Ints.contains(districtIds, -1)) {
                cityTitle = Cities.joinDistricts(realm, districtIds);
            } else if (cityIds != null &&
                    cityIds.length == 1 &&
                    !Ints.contains(cityIds, -1)) {
                cityTitle = Cities.toWordyCity(realm, cityIds);
            }
        } finally {
            if(realm != null) {
                realm.close();
            }
        }

        // Stays null when neither the single-district case nor the single-city case applies, so
        // the caption can be null.
        return cityTitle;
    }
}
