/*
 * Keeps the stored cities and their districts in step with a server response, and turns selections
 * of city and district ids into display text or id arrays. parseCityResponse reads the "results"
 * array and writes it in one transaction: it records the server order, upserts the cities and
 * removes rows whose ids no longer appear. processCityResponse wraps it and closes the stream.
 * Methods that open their own Realm through SafeRealm close it before returning; those given a
 * Realm leave it open. In a selection map, -1 as a district marks a whole city.
 */
package tj.somon.somontj.realm;

import android.text.TextUtils;
import android.util.TimingLogger;

import com.google.common.collect.HashMultimap;
import com.google.common.primitives.Ints;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import tj.somon.somontj.model.City;
import tj.somon.somontj.model.District;
import tj.somon.somontj.retrofit.Gsons;
import tj.somon.somontj.ui.filter.AdCity;

public final class Cities {
    private Cities() {
    }

    ///////////////////////////////////////////////////////////////////////////
    // Realm oprations
    ///////////////////////////////////////////////////////////////////////////

    public static void processCityResponse(Response<ResponseBody> response) {

        // The stream is closed here and not in parseCityResponse, so a caller that passes its own
        // stream to parseCityResponse keeps ownership of it. Close failures are ignored.
        InputStream inputStream = response.body().byteStream();
        try {
            parseCityResponse(inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) { //no implementation required
                }
            }
        }
    }

    public static void parseCityResponse(InputStream jsonInputStream) {

        // Opened per call and closed in the finally block, so every exit, including the early
        // returns, releases it.
        Realm realm = SafeRealm.get().getRealm();

        try {
            TimingLogger timings = new TimingLogger("City", "start");

            Gson gson = Gsons.createGson();
            // Only the "results" member of the top-level object is mapped. A body that is not a
            // JSON object throws here, and the realm is still closed.
            final List<City> cities = gson.fromJson(
                    new JsonParser().parse(new InputStreamReader(jsonInputStream)).getAsJsonObject().get("results"),
                    new TypeToken<List<City>>() {
                    }.getType());

            // TimingLogger records and dumps only when the "City" tag is loggable at VERBOSE.
            timings.addSplit("parse");

            if (realm.isClosed()) return;

            RealmResults<City> result = realm.where(City.class).findAll();

            // These sets start with every stored id, and each id seen in the response is removed,
            // so what is left is stale and gets deleted. Example: stored cities 1, 2 and 3 with a
            // response of 1 and 3 leave {2}.
            final HashSet<Integer> cityIdsToDelete = new HashSet<>();
            final HashSet<Integer> districtIdsToDelete = new HashSet<>();
            for (City city : result) {
                cityIdsToDelete.add(city.getId());
                for (District district : city.getCityDistricts()) {
                    districtIdsToDelete.add(district.getId());
                }
            }

            if (realm.isClosed()) return;
            realm.executeTransaction(transactionRealm -> {
                // The list index becomes serverOrder (first city 0, second 1), so the server's
                // ordering survives storage.
                for (int i = 0; i < cities.size(); i++) {
                    City city = cities.get(i);
                    city.setServerOrder(i);
                    cityIdsToDelete.remove(city.getId());

                    RealmList<District> districtList = city.getCityDistricts();

                    if (districtList != null) {
                        for (District cityDistrict : districtList) {
                            districtIdsToDelete.remove(cityDistrict.getId());
                        }
                    }
                }

                // Upserting before deleting is consistent, because the delete sets exclude every
                // id in the response.
                transactionRealm.copyToRealmOrUpdate(cities);

                transactionRealm.where(City.class)
                        .in("id", cityIdsToDelete.toArray(new Integer[cityIdsToDelete.size()]))
                        .findAll().deleteAllFromRealm();

                transactionRealm.where(District.class)
                        .in("id", districtIdsToDelete.toArray(new Integer[districtIdsToDelete.size()]))
                        .findAll().deleteAllFromRealm();

            });
            timings.addSplit("store");
            timings.dumpToLog();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Builds a comma-separated label in the map's iteration order. A city with no districts, or
     * with only -1, shows its own name; otherwise its district names replace it. Cities not found
     * in Realm are skipped.
     */
    public static String toWordy(HashMultimap<Integer, Integer> citiesWithDistricts) {

        StringBuilder result = new StringBuilder();

        Realm realm = SafeRealm.get().getRealm();
        try {
            // Checked after the realm is opened, so the finally block still closes it on this
            // return.
            if (citiesWithDistricts == null || citiesWithDistricts.isEmpty()) {
                return "";
            }

            for (Map.Entry<Integer, Collection<Integer>> entry : citiesWithDistricts.asMap().entrySet()) {

                Integer cityId = entry.getKey();
                Collection<Integer> districts = entry.getValue();

                City city = findCityById(realm, cityId);
                if (city == null) continue;

                if (result.length() > 0) {
                    result.append(", ");
                }

                if (districts == null || districts.isEmpty()) {
                    result.append(city.getName());
                    continue;
                }

                ArrayList<Integer> selectedDistricts = new ArrayList<>(districts);
                // A lone -1 means the whole city. A -1 mixed with real ids goes to the else branch
                // and is looked up like the others.
                if (selectedDistricts.size() == 1 && selectedDistricts.get(0) == -1) {
                    result.append(city.getName());
                } else {
                    int[] districtIds = new int[0];
                    for (Integer id : selectedDistricts) {
                        int length = districtIds.length;
                        districtIds = Arrays.copyOf(districtIds, length + 1);
                        districtIds[length] = id;
                    }
                    result.append(joinDistricts(realm, districtIds));
                }
            }
            return result.toString();

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Uses the caller's realm and leaves it open. Unknown ids are skipped, so a non-empty array
     * can still give "".
     */
    public static String toWordyCity(Realm realm, int[] cityIds) {
        if (cityIds == null || cityIds.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();

        for (int id : cityIds) {
            City city = findCityById(realm, id);
            if (city == null) continue;
            if (result.length() > 0) {
                result.append(", ");
            }
            result.append(city.getName());
        }

        return result.toString();
    }

    private static City findCityById(Realm realm, int cityId) {
        return realm.where(City.class)
                .equalTo("id", cityId)
                .findFirst();
    }

    /**
     * Districts that are not found are dropped, and names keep the order of the ids.
     */
    public static String joinDistricts(Realm realm, int[] districtIds) {

        if (districtIds == null || districtIds.length == 0) {
            return "";
        }

        List<String> districts = new ArrayList<>();
        for (int districtId : districtIds) {
            District district = realm.where(District.class)
                    .equalTo("id", districtId)
                    .findFirst();
            if (district != null) {
                districts.add(district.getName());
            }
        }

        return TextUtils.join(", ", districts);
    }

    /**
     * Collects, in list order, the ids of entries without districts; entries with districts are
     * skipped. A null list, or any district-less entry with city id -1, gives null. Example:
     * (3,[]), (4,[9]), (6,null) gives [3,6].
     */
    public static int[] toIdCitiesWithoutDistricts(List<AdCity> adCities) {

        if (adCities == null) {
            return null;
        }

        int[] cities = new int[0];
        for (int i = 0; i < adCities.size(); i++) {
            AdCity adCity = adCities.get(i);
            int[] districts = adCity.getDistricts();
            if (districts != null && districts.length != 0) {
                continue;
            }
            if (adCity.getCityId() == -1) {
                return null;
            } else {
                cities = concat(cities, adCity.getCityId());
            }
        }
        return cities;
    }

    /**
     * Flattens every entry's districts into one array, keeping duplicates. Null input gives null,
     * and an empty list gives an empty array.
     */
    public static int[] toIdDistricts(List<AdCity> adCities) {
        int[] districts = null;

        if (adCities == null) {
            return districts;
        }
        districts = new int[0];
        for (int i = 0; i < adCities.size(); i++) {
            AdCity adCity = adCities.get(i);

            int[] cityDistricts = adCity.getDistricts();
            if (cityDistricts == null || cityDistricts.length == 0) {
                continue;
            }

            districts = Ints.concat(districts, cityDistricts);
        }
        return districts;
    }


    /**
     * Returns the cities selected as a whole. Key -1 is ignored, and a city counts if its district
     * set is empty or holds -1. Example: {-1:[], 2:[], 3:[-1,8], 4:[8]} gives [2,3].
     */
    public static int[] getSelectedCityIds(HashMultimap<Integer, Integer> citiesWithDistricts) {
        int[] result = new int[0];

        if (citiesWithDistricts == null) {
            return result;
        }

        for (Map.Entry<Integer, Collection<Integer>> entry : citiesWithDistricts.asMap().entrySet()) {

            Integer cityId = entry.getKey();
            if (cityId == -1) continue;

            Collection<Integer> districts = entry.getValue();
            if (districts == null || districts.isEmpty()) {
                result = concat(result, cityId);
                continue;
            }

            // HashMultimap values form a set, so -1 occurs at most once and the city is added at
            // most once.
            for (Integer id : districts) {
                if (id == -1) {
                    result = concat(result, cityId);
                }
            }
        }
        return result;
    }

    /**
     * Collects every district id except -1 under all keys, including key -1. Example: {3:[-1,8],
     * 4:[9]} gives 8 and 9 in map order.
     */
    public static int[] getSelectedDistrictIds(HashMultimap<Integer, Integer> citiesWithDistricts) {
        int[] result = new int[0];

        if (citiesWithDistricts == null) {
            return result;
        }

        for (Map.Entry<Integer, Collection<Integer>> entry : citiesWithDistricts.asMap().entrySet()) {

            Collection<Integer> districts = entry.getValue();
            if (districts == null || districts.isEmpty()) {
                continue;
            }

            for (Integer id : districts) {
                if (id != -1) {
                    result = concat(result, id);
                }
            }
        }
        return result;
    }

    private static int[] concat(int[] first, int second) {
        return Ints.concat(first, new int[]{second});
    }
}
