/*
 * Implements saved-search operations against the API and keeps a local Realm copy of the
 * saved-search list. A network load fetches one page, rebuilds each model's titles from its
 * verbose-title map, and replaces the whole Realm cache before emitting the list.
 * favoriteSearch(true) serves the cache when it holds anything and otherwise falls back to that
 * network load. switchNotification parses the returned search by hand with parseSavedSearch, which
 * also pairs min/max range attributes. Save, delete and reset calls return Completables on the io
 * scheduler and leave the cache as it is, while clearSavedSearch empties it synchronously.
 */
package tj.somon.somontj.domain.favorites.searches;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import timber.log.Timber;

import tj.somon.somontj.model.AttributeRealmModel;
import tj.somon.somontj.model.SavedSearchRealmModel;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.retrofit.ApiService;

public class RemoteSearchRepository implements  SearchRepository {

    /**
     * Only one page of this size is requested, so getSavedSearch can only find searches within the
     * first 50 returned.
     */
    private static final int PAGE_SIZE = 50;
    private final ApiService mApiService;

    @Inject
    public RemoteSearchRepository(ApiService apiService) {
        mApiService = apiService;
    }

    @Override
    public Completable saveSearch(String query) {
        // The local cache is not updated here; the new search shows up there after the next
        // network load.
        PostSearchModel request = new PostSearchModel();
        request.setFriendly_url(query);
        request.setRaw_query(query);
        return mApiService.saveSearches(request).subscribeOn(Schedulers.io());
    }

    @Override
    public void clearSavedSearch() {
        // Runs on the calling thread; any exception is logged and swallowed, so the caller gets no
        // signal of failure.
        try (Realm realm = SafeRealm.get().getRealm()) {
            realm.beginTransaction();
            realm.where(SavedSearchRealmModel.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
        } catch (Exception e) {
            Timber.e("Clear saved search error %s", e.getLocalizedMessage());
        }
    }

    @Override
    public Single<SavedSearchModel> getSavedSearch(int searchId) {
        // Passing false means the list always comes from the network. If no search in the first
        // page has the id, firstOrError fails with NoSuchElementException.
        return favoriteSearch(false)
                .toObservable()
                .flatMapIterable(items -> items)
                .filter(item -> item.getId() == searchId)
                .firstOrError();
    }

    @Override
    public Single<List<SavedSearchModel>> favoriteSearch(boolean cacheFirst) {
        if (cacheFirst) {
            // The Realm closes when this block ends, so every field is copied into plain models
            // and the Realm lists are wrapped in new ArrayLists before then.
            try (Realm realm = SafeRealm.get().getRealm()) {
                RealmResults<SavedSearchRealmModel> realmModels = realm.where(SavedSearchRealmModel.class).findAll();
                // An empty cache falls through to the network load below.
                if (!realmModels.isEmpty()) {
                    List<SavedSearchModel> result = new ArrayList<>();
                    for (SavedSearchRealmModel realmModel : realmModels) {
                        SavedSearchModel item = new SavedSearchModel();
                        item.setId(realmModel.getId());
                        item.setRawQuery(realmModel.getRawQuery());
                        item.setTotalAvertCount(realmModel.getTotalAvertCount());
                        item.setNewAds(new ArrayList<>(realmModel.getNewAds()));
                        item.setPushActive(realmModel.isActivePush());
                        List<Attribute> titles = new ArrayList<>();
                        for (AttributeRealmModel titleModel : realmModel.getTitles()) {
                            titles.add(new Attribute(titleModel.getKey(), titleModel.getTitle(), new ArrayList<>(titleModel.getValues())));

                        }

                        item.setTitles(titles);
                        result.add(item);
                    }

                    // The cached list is returned without any network refresh.
                    return Single.just(result).subscribeOn(Schedulers.io());
                }
            }
            return loadFromNetwork();
        } else {
            return loadFromNetwork();
        }

    }

    @Override
    public Single<SavedSearchModel> switchNotification(int searchId, boolean value) {
        // The response arrives as a raw body and is parsed here with Gson; the cached copy keeps
        // its old push flag until the next network load.
        PushActive pushActive = new PushActive(value);
        return mApiService.switchNotification(searchId, pushActive)
                .map(responseBody -> {
                    // try-with-resources closes the body even if parsing throws. A thrown parse
                    // error, such as a non-object root, becomes an error of the returned Single.
                    try (ResponseBody body = responseBody) {
                        InputStreamReader streamReader = new InputStreamReader(body.byteStream());
                        JsonElement jsonElement = new JsonParser().parse(streamReader);
                        return parseSavedSearch(jsonElement.getAsJsonObject());
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Completable delete(int searchId) {
        // Only the server is changed; the cached list keeps this search until a network load
        // replaces it.
        return mApiService.deleteFavoriteSearch(searchId).subscribeOn(Schedulers.io());
    }

    @Override
    public Completable resetNewAdsCount(int searchId) {
        // Cached newAds for this search stay unchanged until the next network load.
        return mApiService.cleanFavoriteSearchNewAds(searchId).subscribeOn(Schedulers.io());
    }

    /**
     * subscribeOn sits upstream of map, so the title rebuilding and the Realm write in
     * storeToRealmCache both run on the io thread.
     */
    private Single<List<SavedSearchModel>> loadFromNetwork() {
        return mApiService
                .favoriteSearch(PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .map(pagingWrapper -> {
                    // Models are changed in place and the same list is returned.
                    List<SavedSearchModel> models = pagingWrapper.getResults();
                    for (SavedSearchModel model : models) {
                        List<Attribute> titles = new ArrayList<>();
                        // Gives each attribute its map key. For example, the entry "price_min" ->
                        // {name, value} becomes Attribute("price_min", name, values), reusing the
                        // same values list. Order follows the map, with no min/max pairing here. A
                        // search with no verbose titles gets an empty list.
                        if (!model.getVerboseTitles().isEmpty()) {
                            for (Map.Entry<String, Attribute> entry : model.getVerboseTitles().entrySet()) {
                                Attribute attribute = entry.getValue();
                                titles.add(new Attribute(entry.getKey(), attribute.getTitle(), attribute.getValues()));
                            }
                        }

                        model.setTitles(titles);
                    }

                    // Any exception from the Realm write propagates out of map, turning the whole
                    // load into an error.
                    storeToRealmCache(models);

                    return models;
                });
    }

    /**
     * Wipes both cached tables in one transaction and writes the fresh list in a second. The cache
     * then mirrors exactly the latest page. If the second step throws, the cache is left empty.
     */
    private void storeToRealmCache(List<SavedSearchModel> models) {
        try (Realm realm = SafeRealm.get().getRealm()) {
            realm.beginTransaction();
            realm.where(SavedSearchRealmModel.class).findAll().deleteAllFromRealm();
            // Titles are cleared alongside the searches because every title object is built anew
            // below from the fresh list.
            realm.where(AttributeRealmModel.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();

            realm.beginTransaction();
            for (SavedSearchModel model : models) {
                SavedSearchRealmModel realmModel = new SavedSearchRealmModel(model.getId(), model.getRawQuery());

                List<Integer> newAds = model.getNewAds();
                // A null newAds list is skipped, leaving whatever the SavedSearchRealmModel
                // constructor set.
                if (newAds != null) {
                    RealmList<Integer> newAdsList = new RealmList<>();
                    for (Integer id : newAds) {
                        newAdsList.add(id);
                    }
                    realmModel.setNewAds(newAdsList);
                }

                realmModel.setTotalAvertCount(model.getTotalAvertCount());
                List<Attribute> attributes = model.getTitles();
                if (attributes != null) {
                    RealmList<AttributeRealmModel> realmTitles = new RealmList<>();
                    for (Attribute attribute : attributes) {
                        // Each title's values are copied into a RealmList of strings via an array.
                        realmTitles.add(new AttributeRealmModel(
                                attribute.getKey(),
                                attribute.getTitle(),
                                new RealmList<>(attribute.getValues().toArray(new String[0])))
                        );
                    }
                    realmModel.setTitles(realmTitles);
                    realmModel.setActivePush(model.isPushActive());
                }

                // copyToRealmOrUpdate works by primary key. After the deletes above, each id is
                // inserted, and a repeated id in the list keeps the last copy.
                realm.copyToRealmOrUpdate(realmModel);
            }

            realm.commitTransaction();
        }
    }

    @Deprecated
    private void parseResponse(ResponseBody responseBody, ArrayList<SavedSearchModel> items) {
        InputStreamReader streamReader = new InputStreamReader(responseBody.byteStream());
        JsonElement jsonElement = new JsonParser().parse(streamReader);
        JsonObject root = jsonElement.getAsJsonObject();

        JsonArray favoriteSearches = root.get("results").getAsJsonArray();
        for (JsonElement favoriteSearch : favoriteSearches) {
            JsonObject savedSearchRoot = favoriteSearch.getAsJsonObject();

            SavedSearchModel savedSearchModel = parseSavedSearch(savedSearchRoot);
            items.add(savedSearchModel);
        }
    }

    /**
     * id, raw_query, new_adverts and verbose_title must be present, or the chained call on the
     * null result throws. adverts_cnt defaults to 0 and push_active to false when missing.
     */
    private SavedSearchModel parseSavedSearch(JsonObject savedSearchRoot) {
        int id = savedSearchRoot.get("id").getAsInt();
        JsonElement jsonElement = savedSearchRoot.get("adverts_cnt");
        int totalAdverts = jsonElement != null ? jsonElement.getAsInt() : 0;

        JsonPrimitive pushActiveElement = savedSearchRoot.getAsJsonPrimitive("push_active");
        boolean isPushActive = pushActiveElement != null && pushActiveElement.getAsBoolean();

        JsonElement rawQueryElement = savedSearchRoot.get("raw_query");
        String rawQuery = rawQueryElement.getAsString();
        ArrayList<Integer> newAds = new ArrayList<>();

        JsonArray jsonArrayNewAds = savedSearchRoot.get("new_adverts").getAsJsonArray();
        for (JsonElement newAdElement : jsonArrayNewAds) {
            int newAd = newAdElement.getAsInt();
            newAds.add(newAd);
        }

        JsonElement verboseTitlesElement = savedSearchRoot.get("verbose_title");
        JsonObject verboseTitlesObject = verboseTitlesElement.getAsJsonObject();

        Map<String, Attribute> titles = new LinkedHashMap<>();
        Set<Map.Entry<String,JsonElement>> entries = verboseTitlesObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            JsonElement titleElement = entry.getValue();
            // Only entries that are objects with "name" and "value" become attributes. Primitive,
            // array and null entries are dropped.
            if(titleElement.isJsonPrimitive()) {
                continue;
            }

            if (titleElement.isJsonObject()) {
                JsonObject object = titleElement.getAsJsonObject();
                String title = object.get("name").getAsString();
                JsonElement element = object.get("value");
                // A scalar value is wrapped in an immutable one-element list and an array becomes
                // a mutable list. A value of any other type drops the entry.
                if (element.isJsonPrimitive()) {
                    String value = element.getAsString();
                    titles.put(key, new Attribute(key, title, Collections.singletonList(value)));
                } else if (element.isJsonArray()) {
                    List<String> values = new ArrayList<>();
                    JsonArray jsonArray = element.getAsJsonArray();
                    for (JsonElement jsonArrayElement : jsonArray) {
                        String value = jsonArrayElement.getAsString();
                        values.add(value);
                    }

                    titles.put(key, new Attribute(key, title, values));
                }
            }
        }

        // Keep each "...max" attribute right after its matching "...min" attribute
        List<Attribute> formattedTitles = new ArrayList<>();
        // Output keeps JSON key order except that each max moves to follow its min. For keys
        // price_max, rooms, price_min the result is rooms, price_min, price_max. A max with no
        // matching min stays in its own place.
        Set<Map.Entry<String,Attribute>> titlesEntries = titles.entrySet();
        for (Map.Entry<String, Attribute> entry : titlesEntries) {
            String key = entry.getKey();
            Attribute attribute = entry.getValue();
            if (key.endsWith("min")) {
                // Strips the three-character suffix, for example "price_min" -> "price_" ->
                // "price_max".
                String keyPart = key.substring(0, key.length() - 3);
                String supposedMax = keyPart + "max";
                formattedTitles.add(attribute);
                Attribute max = titles.get(supposedMax);
                if (max != null) {
                    formattedTitles.add(max);
                }
            } else if (key.endsWith("max")) {
                String keyPart = key.substring(0, key.length() - 3);
                String supposedMin = keyPart + "min";
                // Skipped when its min exists, because the min branch already adds it and it would
                // otherwise appear twice.
                if (!titles.containsKey(supposedMin)) {
                    formattedTitles.add(attribute);
                }
            } else {
                formattedTitles.add(attribute);
            }
        }

        SavedSearchModel savedSearchModel = new SavedSearchModel();
        savedSearchModel.setId(id);
        savedSearchModel.setTotalAvertCount(totalAdverts);
        savedSearchModel.setNewAds(newAds);
        savedSearchModel.setRawQuery(rawQuery);
        savedSearchModel.setTitles(formattedTitles);
        savedSearchModel.setPushActive(isPushActive);
        return savedSearchModel;
    }
}
