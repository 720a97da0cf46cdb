/*
 * Converts ad filters to saved-search query strings and back, and passes saved-search operations
 * on to a SearchRepository. storeSearch encodes an AdFilter and an order type with buildRawQuery
 * and saves the result. It then reloads the list and keeps only the searches whose raw query
 * decodes, through toFilter and toLiteAdType, to an equal filter and the same order type. Decoding
 * parses the relative query against a fixed base URL with OkHttp's HttpUrl, and looks up in Realm
 * the cities that own any district ids. Parameters are sorted before encoding, so a filter gives
 * the same string whatever order its parts were added in.
 */
package tj.somon.somontj.domain.favorites.searches;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.common.collect.HashMultimap;
import com.google.common.primitives.Ints;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.realm.Realm;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import tj.somon.somontj.favorite.SavedSearchWorker;
import tj.somon.somontj.model.City;
import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.realm.Cities;
import tj.somon.somontj.realm.SafeRealm;
import tj.somon.somontj.statistic.EventLogger;
import tj.somon.somontj.ui.filter.AdCity;
import tj.somon.somontj.ui.filter.AdFilter;
import tj.somon.somontj.ui.filter.MapRegion;
import tj.somon.somontj.ui.listing.AdListMVP;

public class SavedSearchInteractor {

    /**
     * Query parameter names shared by buildRawQuery and toFilter. toFilter's switch matches them
     * exactly, while toLiteAdType matches condition ignoring case.
     */
    public static final String SEARCH = "q";
    public static final String BUSINESS = "business";
    public static final String CONDITION = "condition";
    public static final String ORDERING = "ordering";
    public static final String PRICE_MIN = "price_min";
    public static final String PRICE_MAX = "price_max";
    public static final String RUBRIC = "rubric";
    public static final String CITIES = "cities";
    public static final String CITY_DISTRICTS = "city_districts";
    public static final String ONLY_EXCHANGE = "only_exchange";

    /**
     * Used by parseInts to split comma-joined id lists: a value "3,7" yields ids 3 and 7.
     * buildRawQuery writes one parameter per id, and parseInts accepts both forms.
     */
    private static final String SEPARATOR = ",";

    private final SearchRepository mSearchRepository;

    @Inject
    public SavedSearchInteractor(SearchRepository searchRepository) {
        mSearchRepository = searchRepository;
    }

    /**
     * Flattens the repository's list and keeps each entry whose raw query decodes to a filter
     * equal to filter, by AdFilter.equals, and to the same order type. If nothing matches, the
     * result is an empty list rather than an error. cacheFirst is passed to the repository
     * unchanged.
     */
    public Single<List<SavedSearchModel>> getSavedSearch(AdFilter filter, boolean cacheFirst,
                                                         LiteAdOrderType orderType) {
        return mSearchRepository.favoriteSearch(cacheFirst)
                .toObservable()
                .flatMapIterable(list -> list)
                .filter(model ->
                        toFilter(model.getRawQuery()).equals(filter) && toLiteAdType(model.getRawQuery()) == orderType
                )
                .toList();
    }

    /**
     * Emits the first model from the repository's stream, and errors if that stream ends without
     * emitting one.
     */
    public Single<SavedSearchModel> switchNotification(int searchId, boolean checked) {
        return mSearchRepository.switchNotification(searchId, checked)
                .toObservable()
                .firstOrError();
    }

    public Single<SavedSearchModel> getSavedSearch(int searchId) {
        return mSearchRepository.getSavedSearch(searchId);
    }

    /**
     * The event is logged only after the save completes. The returned list is then reloaded
     * from the server and narrowed to searches matching this filter.
     */
    public Single<List<SavedSearchModel>> storeSearch(AdFilter adFilter,
                                                      LiteAdOrderType adOrderType) {
        // Built when this method is called, not on subscription, so the saved query reflects the
        // filter as it is at call time.
        String rawQuery = buildRawQuery(adFilter, adOrderType);
        return mSearchRepository
                .saveSearch(rawQuery)
                .doOnComplete(() ->
                        EventLogger.logEvent("AddSearchToFavourites", "Favourites"))
                .andThen(getSavedSearch(adFilter, false, adOrderType));

    }


    public Completable resetNewAdCount(int searchId) {
        // Runs as soon as this method is called, whether or not the returned Completable is ever
        // subscribed.
        SavedSearchWorker.startNow();
        return mSearchRepository
                .resetNewAdsCount(searchId);
    }

    public Single<List<SavedSearchModel>> loadFavoriteSearch() {
        return mSearchRepository
                .favoriteSearch(false);
    }

    public Completable delete(int savedSearchId) {
        // The list is reloaded with cacheFirst false after the delete, and the reloaded value is
        // discarded. The returned Completable finishes only when that reload does, and a failed
        // delete skips both the event and the reload.
        return mSearchRepository
                .delete(savedSearchId)
                .doOnComplete(() -> EventLogger
                        .logEvent("RemoveSearchFromFavourites",
                                "Favourites"))
                .andThen(mSearchRepository.favoriteSearch(false).ignoreElement());
    }

    public void clearSavedSearch() {
        mSearchRepository.clearSavedSearch();
    }

    public AdFilter getFilterByRawQuery(String rawQuery) {
        return toFilter(rawQuery);
    }

    /**
     * Returns null for an empty list; otherwise it returns the first value as a BigDecimal, so
     * ["1500","9"] gives 1500. A value that is not a number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private BigDecimal parsePrice(List<String> value) {
        BigDecimal bigDecimal = null;

        if (!value.isEmpty()) {
            final String s = value.get(0);
            bigDecimal = new BigDecimal(s);
        }

        return bigDecimal;
    }

    /**
     * Looks for the condition parameter and maps its first value through LiteAdOrderType.getOrder.
     * It returns NONE when the URL does not parse, when there are no parameters, when condition
     * has no value, or when condition is absent.
     */
    private LiteAdOrderType toLiteAdType(String rawQuery) {
        // Raw queries are relative, so a base URL is needed to parse them
        final HttpUrl httpUrl = HttpUrl.parse("https://www.classifieds.example" + rawQuery);
        if (httpUrl == null) {
            return LiteAdOrderType.NONE;
        }

        final Set<String> querySet = httpUrl.queryParameterNames();
        if (querySet.isEmpty()) {
            return LiteAdOrderType.NONE;
        }
        for (String s : querySet) {
            if (CONDITION.equalsIgnoreCase(s)) {
                final List<String> parameters = httpUrl.queryParameterValues(s);
                if (parameters.isEmpty()) {
                    return LiteAdOrderType.NONE;
                }
                return LiteAdOrderType.Companion.getOrder(parameters.get(0));
            }

        }

        return LiteAdOrderType.NONE;
    }

    /**
     * Parameter names are matched exactly. Unknown keys go into the query params with all their
     * values, so buildRawQuery writes them back unchanged. Ordering is read but dropped. The map
     * region's corner keys are read back into the filter's map region.
     */
    private AdFilter toFilter(String rawQuery) {
        final AdFilter.Builder adFilterBuilder = new AdFilter.Builder();
        // Holds the parameters the switch does not recognise. HashMultimap keeps a key's distinct
        // values but stores a repeated key-value pair once, so a=1&a=1 becomes a single a=1.
        final HashMultimap<String, String> others = HashMultimap.create();

        final HttpUrl httpUrl = HttpUrl.parse("https://www.classifieds.example" + rawQuery);
        final Set<String> querySet = httpUrl.queryParameterNames();

        // Collects cities from both the cities and the city_districts parameters. The two sources
        // are appended one after the other, not merged.
        final List<AdCity> adCities = new ArrayList<>();

        // Stays NONE unless a condition parameter with a value is present.
        LiteAdOrderType adOrderType = LiteAdOrderType.NONE;
        // The map region's corners in MapRegion's argument order; null while no corner is read.
        Double[] region = null;

        for (String s : querySet) {
            // Holds every value of the key, in order. The cases that read a single value use only
            // the first.
            final List<String> list = httpUrl.queryParameterValues(s);
            switch (s) {
                case SEARCH:
                    if (!list.isEmpty()) {
                        adFilterBuilder.withSearchString(list.get(0));
                    }
                    break;
                // Each district id is looked up in Realm for the City that contains it, and
                // districts with no matching city are skipped. Districts of the same city are
                // grouped under one AdCity, keyed by city id: districts 11 and 12 of city 5 give a
                // single AdCity(5) holding both.
                case CITY_DISTRICTS:
                    final int[] districts = parseInts(list);
                    final SparseArray<AdCity> cityList = new SparseArray<>();
                    // The instance obtained here is closed in the finally block, even if a lookup
                    // throws.
                    final Realm realm = SafeRealm.get().getRealm();
                    try {
                        for (int district : districts) {
                            final City city = realm
                                    .where(City.class)
                                    .equalTo("city_districts.id", district)
                                    .findFirst();
                            if (city == null) {
                                continue;
                            }
                            final int cityId = city.getId();
                            AdCity adCity = cityList.get(cityId);
                            if (adCity == null) {
                                adCity = new AdCity(cityId);
                                cityList.put(cityId, adCity);
                            }
                            adCity.addDistrict(district);
                        }
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                    // SparseArray iterates in ascending key order, so these cities are added
                    // sorted by city id.
                    for (int i = 0; i < cityList.size(); i++) {
                        adCities.add(cityList.valueAt(i));
                    }
                    break;
                // Each listed id becomes an AdCity with no districts.
                case CITIES:
                    final int[] parsedCities = parseInts(list);
                    for (int city : parsedCities) {
                        adCities.add(new AdCity(city));
                    }
                    break;
                case CONDITION:
                    if (!list.isEmpty()) {
                        adOrderType = LiteAdOrderType.Companion.getOrder(list.get(0));
                    }
                    break;
                case RUBRIC:
                    if (!list.isEmpty()) {
                        adFilterBuilder.withCategory(Integer.parseInt(list.get(0)));
                    }
                    break;
                case ORDERING:
                    break;
                // Maps the server value back to a BusinessType: business gives BUSINESS,
                // not_business gives PRIVATE, and any other value gives ALL. With no value, the
                // builder's business type is not set.
                case BUSINESS:
                    if (!list.isEmpty()) {
                        final String value = list.get(0);
                        if ("business".equals(value)) {
                            adFilterBuilder.withBusinessType(AdListMVP.BusinessType.BUSINESS);
                        } else if ("not_business".equals(value)) {
                            adFilterBuilder.withBusinessType(AdListMVP.BusinessType.PRIVATE);
                        } else {
                            adFilterBuilder.withBusinessType(AdListMVP.BusinessType.ALL);
                        }
                    }
                    break;
                case PRICE_MIN:
                    adFilterBuilder.withMinPrice(parsePrice(list));
                    break;
                case PRICE_MAX:
                    adFilterBuilder.withMaxPrice(parsePrice(list));
                    break;
                case ONLY_EXCHANGE:
                    // Only the exact value 1, which buildRawQuery writes, means true; any other
                    // value sets false.
                    if (!list.isEmpty()) {
                        adFilterBuilder.withOnlyExchange("1".equals(list.get(0)));
                    }
                    break;
                // The corners buildRawQuery writes for a map filter, "null" standing for a missing
                // coordinate.
                case "sw_lat":
                case "sw_lon":
                case "ne_lat":
                case "ne_lon":
                    // The array is created on the first corner key seen. A single corner therefore
                    // still produces a MapRegion, with the other three slots null.
                    if (region == null) {
                        region = new Double[4];
                    }
                    if (!list.isEmpty() && !"null".equals(list.get(0))) {
                        // The position in the corner-name list is the slot in MapRegion's
                        // constructor order, so ne_lat fills index 2. A missing value or the text
                        // null leaves the slot null.
                        region[Arrays.asList("sw_lat", "sw_lon", "ne_lat", "ne_lon").indexOf(s)] = Double.valueOf(list.get(0));
                    }
                    break;
                default:
                    for (String value : list) {
                        others.put(s, value);
                    }
                    break;
            }
        }
        // Skipped when no corner key was present, so the builder's map region is then not set.
        if (region != null) {
            adFilterBuilder.withCoordinate(new MapRegion(region[0], region[1], region[2], region[3]));
        }
        return adFilterBuilder
                .withCities(adCities)
                .withQueryParams(others)
                .withOrderType(adOrderType)
                .build();
    }

    /**
     * Splits every value on commas and flattens the pieces into one array in order: ["1,2","3"]
     * gives {1,2,3}. An empty list gives an empty array, and any piece that is not a decimal int
     * makes Integer.parseInt throw.
     */
    private int[] parseInts(List<String> list) {
        int[] districts = new int[0];
        for (String value : list) {
            final String[] split = value.split(SEPARATOR);
            for (String s : split) {
                districts = Ints.concat(districts, new int[]{Integer.parseInt(s)});
            }
        }

        return districts;
    }

    /**
     * Produces the relative query, beginning with ?, that storeSearch saves and toFilter reads
     * back. Parameters are gathered as QueryParam entries, sorted, and added to an HttpUrl
     * builder, and the text the builder returns from query() follows the ?.
     */
    private String buildRawQuery(AdFilter filter, LiteAdOrderType adOrderType) {
        HttpUrl.Builder builder = HttpUrl.parse("https://www.classifieds.example").newBuilder();

        // The two Cities helpers split the filter's cities into plain city ids and district ids.
        // Each id is written as its own parameter.
        final int[] locations = Cities.toIdCitiesWithoutDistricts(filter.getCities());
        final int[] districts = Cities.toIdDistricts(filter.getCities());
        final List<QueryParam> queryParamMap = new ArrayList<>();

        // condition is written only for order types where isShownOrder is true. When it is absent,
        // toLiteAdType and toFilter decode the order type as NONE.
        if(adOrderType.isShownOrder()){
            queryParamMap.add(new QueryParam(CONDITION, adOrderType.getKey()));
        }

        if (locations != null && locations.length > 0) {
            for (int location : locations) {
                queryParamMap.add(new QueryParam(CITIES, String.valueOf(location)));
            }
        }

        if (districts != null && districts.length > 0) {
            for (int district : districts) {
                queryParamMap.add(new QueryParam(CITY_DISTRICTS, String.valueOf(district)));
            }
        }

        if (!filter.isMapFilter()) {
            filter.getOrder();
        }

        // A null price, or one of zero or below, is not written. A minimum of 0 therefore leaves
        // no price_min in the query.
        BigDecimal priceMin = filter.getMinPrice() != null && filter.getMinPrice().compareTo(BigDecimal.ZERO) > 0 ? filter
                .getMinPrice() : null;
        BigDecimal priceMax = filter.getMaxPrice() != null && filter.getMaxPrice().compareTo(BigDecimal.ZERO) > 0 ? filter
                .getMaxPrice() : null;

        // Exchange-only is written as 1 when set and left out entirely otherwise.
        Integer onlyExchange = filter.isOnlyExchange() ? 1 : null;

        if (onlyExchange != null) {
            queryParamMap.add(new QueryParam(ONLY_EXCHANGE, String.valueOf(onlyExchange)));
        }

        if (priceMin != null) {
            queryParamMap.add(new QueryParam(PRICE_MIN, priceMin.toString()));
        }

        if (priceMax != null) {
            queryParamMap.add(new QueryParam(PRICE_MAX, priceMax.toString()));
        }

        int category = filter.getCategory();
        // -1 means no category, and then no rubric is written.
        if (category != -1) {
            queryParamMap.add(new QueryParam(RUBRIC, String.valueOf(category)));
        }

        String businessName = filter.getBusinessType().getServerType();
        if (businessName != null) {
            queryParamMap.add(new QueryParam(BUSINESS, businessName));
        }

        // For a map filter, all four corner keys are written. With no region, String.valueOf turns
        // each null corner into the text null, which toFilter reads back as null slots.
        if (filter.isMapFilter()) {
            MapRegion region = filter.getMapRegion();
            Double[] params = new Double[]{
                    region == null ? null : region.getSouthWestLatitude(),
                    region == null ? null : region.getSouthWestLongitude(),
                    region == null ? null : region.getNorthEastLatitude(),
                    region == null ? null : region.getNorthEastLongitude()
            };

            queryParamMap.add(new QueryParam("sw_lat", String.valueOf(params[0])));
            queryParamMap.add(new QueryParam("sw_lon", String.valueOf(params[1])));
            queryParamMap.add(new QueryParam("ne_lat", String.valueOf(params[2])));
            queryParamMap.add(new QueryParam("ne_lon", String.valueOf(params[3])));
        }

        // Writes back the parameters toFilter did not recognise, one parameter per key-value pair.
        for (Map.Entry<String, String> stringStringEntry : filter.getQueryParams().entries()) {
            final String key = stringStringEntry.getKey();
            final String value = stringStringEntry.getValue();
            queryParamMap.add(new QueryParam(key, value));
        }

        String searchString = filter.getSearchString();
        // A null or empty search string is not written.
        if (!TextUtils.isEmpty(searchString)) {
            queryParamMap.add(new QueryParam(SEARCH, searchString));
        }

        // Sorting by key and then by value makes the output independent of insertion order:
        // cities=3 is always placed before price_min=5.
        Collections.sort(queryParamMap);

        for (QueryParam queryParam : queryParamMap) {
            builder.addQueryParameter(queryParam.key, queryParam.value);
        }

        return "?" + builder.build().query();
    }

    /**
     * Orders entries by key and then by value, both compared as Strings. equals and hashCode look
     * only at the key.
     */
    class QueryParam implements Comparable<QueryParam> {
        private String key;
        private String value;

        public QueryParam(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public int compareTo(QueryParam o) {
            final int compareTo = key.compareTo(o.key);
            if (compareTo == 0) {
                return value.compareTo(o.value);
            }
            return compareTo;
        }

        @Override
        public int hashCode() {
            return key != null ? key.hashCode() : 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            QueryParam that = (QueryParam) o;

            return key != null ? key.equals(that.key) : that.key == null;

        }
    }
}
