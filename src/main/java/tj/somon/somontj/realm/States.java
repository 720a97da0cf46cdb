/*
 * Turns a state-to-districts selection map into AdCity filter objects, and copies server settings
 * into app preferences.
 */
package tj.somon.somontj.realm;

import com.google.common.collect.HashMultimap;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

import tj.somon.somontj.BuildConfig;
import tj.somon.somontj.retrofit.response.ApiSetting;
import tj.somon.somontj.ui.filter.AdCity;
import tj.somon.somontj.utils.AppSettings;

public final class States {
    private States() {
    }

    /**
     * Each map key becomes one AdCity whose district array holds that key's values minus nulls and
     * -1. For example, {5:[-1]} gives an AdCity for 5 with an empty array. A null map gives an
     * immutable empty list.
     */
    public static List<AdCity> getCities(HashMultimap<Integer, Integer> stateWithDistricts) {
        List<AdCity> result;
        if (stateWithDistricts != null) {
            Map<Integer, Collection<Integer>> map = stateWithDistricts.asMap();
            result = new ArrayList<>();
            for (Map.Entry<Integer, Collection<Integer>> entry : map.entrySet()) {
                AdCity adCity = new AdCity(entry.getKey());
                Collection<Integer> value = entry.getValue();
                int[] districts = new int[0];
                if (value != null) {
                    for (Integer districtId : value) {
                        if (districtId != null && districtId != -1) {
                            districts = Ints.concat(districts, new int[]{districtId});
                        }
                    }
                }
                adCity.setDistricts(districts);
                result.add(adCity);
            }
        } else {
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * A null paid-service flag falls back to the build-time default; the timezone is passed
     * through as given.
     */
    public static void updateFrom(ApiSetting state) {
        boolean paidEnabled;
        if (state.getPaid_service_enabled() != null) {
            paidEnabled = state.getPaid_service_enabled();
        } else {
            paidEnabled = BuildConfig.PAID_SERVICE_ENABLED;
        }
        AppSettings.setPaidService(paidEnabled);
        Timber.v("setPaidEnabled: %s", paidEnabled);
        AppSettings.setTimezone(state.getTimezone());
    }
}
