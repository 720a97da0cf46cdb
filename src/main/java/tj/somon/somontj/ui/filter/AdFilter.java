/*
 * Holds every criterion of an ad search: category, price range, search words, exchange flag, map
 * region, query parameters, business type, sort order, cities and a map area. Builder starts from
 * defaults or, through withFilter, from an existing filter, and build passes its fields to the
 * private constructor, which sorts the cities by id. equals and hashCode treat filters with the
 * same criteria as one value and compare search words ignoring case. The is* and hasArea methods
 * report which criteria differ from the defaults, and the Parcelable methods write and read every
 * field in one fixed order.
 */
package tj.somon.somontj.ui.filter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.collect.HashMultimap;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.syverix.presentation.locationfilter.LocationFilterTable;

import tj.somon.somontj.model.LiteAdOrderType;
import tj.somon.somontj.model.ViewType;
import tj.somon.somontj.retrofit.response.LocationArea;
import tj.somon.somontj.retrofit.response.MapPolygon;
import tj.somon.somontj.ui.listing.AdListMVP;

public class AdFilter implements Parcelable {

    /**
     * -1 means no category is chosen; isFilterEnabled, isSetExceptSearch and isOnlyCategory test
     * against it.
     */
    private int mCategory = -1;
    /**
     * A null price bound means no limit on that side and counts as unset in the is* checks.
     */
    private BigDecimal mMinPrice;
    private BigDecimal mMaxPrice;
    private String mSearchString;
    private boolean mOnlyExchange;
    private MapRegion mMapRegion;
    /**
     * A key may carry several values; equals, hashCode and the is* checks call it directly, so it
     * must be non-null, and Builder defaults it to an empty multimap.
     */
    private HashMultimap<String, String> mQueryParams;
    private AdListMVP.BusinessType mBusinessType;

    /**
     * "newest" is the default; isSetExceptSearch counts any other value as a set filter.
     */
    private String mOrder;
    /**
     * Sorted by city id in the Builder constructor, so list equality does not depend on the order
     * the cities were added in.
     */
    private List<AdCity> mCities;
    private LiteAdOrderType orderType;
    // The location filter chosen on the location screen, and the area (circle) or the drawn
    // polygon from the map filter.
    private LocationFilterTable mLocationFilter;
    private LocationArea mLocation;
    private MapPolygon mMapPolygon;
    // True for the ads from outside the chosen area, listed after the area's own ads.
    private boolean mOtherRegion;

    /**
     * Covers the common fields only; order type, location filter, area, polygon and other-region
     * keep the Builder defaults (NONE, an empty LocationFilterTable, null, null and false), and
     * cities must be non-null because withCities copies them.
     */
    public static AdFilter buildFilter(int category, String searchWords, BigDecimal minPrice, BigDecimal maxPrice,
                                       boolean onlyExchange, AdListMVP.BusinessType businessType,
                                       HashMultimap<String, String> queryParams, MapRegion mapRegion, String order,
                                       List<AdCity> cities) {
        return new Builder()
                .withCategory(category)
                .withCities(cities)
                .withMinPrice(minPrice)
                .withMaxPrice(maxPrice)
                .withOnlyExchange(onlyExchange)
                .withSearchString(searchWords)
                .withBusinessType(businessType)
                .withQueryParams(queryParams)
                .withCoordinate(mapRegion)
                .withOrder(order)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AdFilter adFilter = (AdFilter) o;

        if (mCategory != adFilter.mCategory) {
            return false;
        }
        if (mOnlyExchange != adFilter.mOnlyExchange) {
            return false;
        }
        if (mMapRegion != null ? !mMapRegion.equals(adFilter.mMapRegion) : adFilter.mMapRegion != null) {
            return false;
        }
        if (mMinPrice != null ? !mMinPrice.equals(adFilter.mMinPrice) : adFilter.mMinPrice != null) {
            return false;
        }
        if (mMaxPrice != null ? !mMaxPrice.equals(adFilter.mMaxPrice) : adFilter.mMaxPrice != null) {
            return false;
        }
        // Search words compare ignoring case, so "Car" and "car" give equal filters; hashCode goes
        // through ignoreCaseHash to match.
        if (mSearchString != null ? !mSearchString.equalsIgnoreCase(adFilter.mSearchString)
                : adFilter.mSearchString != null) {
            return false;
        }
        if (!mQueryParams.equals(adFilter.mQueryParams)) {
            return false;
        }
        if (mBusinessType != adFilter.mBusinessType) {
            return false;
        }
        // Objects.equals counts two nulls as equal and a null and a non-null as different.
        if (!Objects.equals(mLocation, adFilter.mLocation) || !Objects.equals(mMapPolygon, adFilter.mMapPolygon)) {
            return false;
        }
        if (!Objects.equals(mOrder, adFilter.mOrder) || !Objects.equals(mLocationFilter, adFilter.mLocationFilter)) {
            return false;
        }
        if (!Objects.equals(orderType, adFilter.orderType)) {
            return false;
        }
        // Two null lists are equal, but a null list never equals an empty one.
        if (mCities == null && adFilter.mCities == null) {
            return true;
        }
        if (mCities == null || adFilter.mCities == null) {
            return false;
        }
        // List equality is order-sensitive; the sort by city id in the Builder constructor makes
        // the order the same for equal sets of cities.
        return mCities.equals(adFilter.mCities);
    }

    @Override
    public int hashCode() {
        // Mixes the fields equals compares, multiplying by 31 at each step; mOtherRegion takes
        // part in neither method, so filters that differ only in it are equal and hash alike.
        int result = mMapRegion != null ? mMapRegion.hashCode() : 0;
        result = 31 * result + mCategory;
        result = 31 * result + (mMinPrice != null ? mMinPrice.hashCode() : 0);
        result = 31 * result + (mMaxPrice != null ? mMaxPrice.hashCode() : 0);
        result = 31 * result + (mSearchString != null ? ignoreCaseHash(mSearchString) : 0);
        result = 31 * result + (mOnlyExchange ? 1 : 0);
        result = 31 * result + mQueryParams.hashCode();
        result = 31 * result + mBusinessType.hashCode();
        result = 31 * result + (mCities != null ? mCities.hashCode() : 0);
        result = 31 * result + orderType.hashCode();
        result = 31 * result + Objects.hash(mLocation, mMapPolygon, mOrder, mLocationFilter);
        return result;
    }

    /**
     * Uses the same base-31 fold as String.hashCode, but over case-folded characters; folding
     * upper then lower follows the per-character rule of equalsIgnoreCase, so "AB" and "ab" both
     * give 31*97+98 = 3105.
     */
    private static int ignoreCaseHash(String s) {
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }

    @Override
    public String toString() {
        // Lists only part of the fields; cities, location filter, area, polygon and other-region
        // are not shown.
        return "AdFilter{" +
                "mMapRegion=" + mMapRegion +
                ", mCategory=" + mCategory +
                ", mMinPrice=" + mMinPrice +
                ", mMaxPrice=" + mMaxPrice +
                ", mSearchString='" + mSearchString + '\'' +
                ", mOnlyExchange=" + mOnlyExchange +
                ", mQueryParams=" + mQueryParams +
                ", mBusinessType=" + mBusinessType +
                ", mOrder='" + mOrder + '\'' +
                ", orderType='" + orderType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in AdFilter(Parcel) field for field; a new
        // field has to go at the same position in both.
        dest.writeParcelable(mMapRegion, flags);
        dest.writeInt(mCategory);
        dest.writeSerializable(mMinPrice);
        dest.writeSerializable(mMaxPrice);
        dest.writeSerializable(orderType);
        dest.writeString(mSearchString);
        dest.writeByte((byte) (mOnlyExchange ? 1 : 0));
        dest.writeSerializable(mQueryParams);
        // Business type is written as its enum ordinal, with -1 for null, so reordering the enum
        // constants changes what an earlier-written parcel reads back as.
        dest.writeInt(mBusinessType == null ? -1 : mBusinessType.ordinal());
        dest.writeString(mOrder);
        dest.writeTypedList(mCities);
        dest.writeParcelable(mLocationFilter, flags);
        dest.writeParcelable(mLocation, flags);
        // The polygon is written as its string and rebuilt with new MapPolygon on read; null stays
        // null.
        dest.writeString(mMapPolygon == null ? null : mMapPolygon.getPolygon());
        dest.writeByte((byte) (mOtherRegion ? 1 : 0));
    }

    protected AdFilter(Parcel in) {
        mMapRegion = in.readParcelable(MapRegion.class.getClassLoader());
        mCategory = in.readInt();
        mMinPrice = (BigDecimal) in.readSerializable();
        mMaxPrice = (BigDecimal) in.readSerializable();
        orderType = (LiteAdOrderType) in.readSerializable();
        mSearchString = in.readString();
        mOnlyExchange = in.readByte() != 0;
        // The unchecked cast relies on writeToParcel having written a HashMultimap at this
        // position.
        mQueryParams = (HashMultimap<String, String>) in.readSerializable();
        int tmpMBusinessType = in.readInt();
        // Maps the ordinal back through values(); -1 gives null.
        mBusinessType = tmpMBusinessType == -1 ? null : AdListMVP.BusinessType.values()[tmpMBusinessType];
        mOrder = in.readString();
        // Not re-sorted on read; the list keeps its written order, which the Builder constructor
        // had already sorted.
        mCities = in.createTypedArrayList(AdCity.CREATOR);
        mLocationFilter = in.readParcelable(LocationFilterTable.class.getClassLoader());
        mLocation = in.readParcelable(LocationArea.class.getClassLoader());
        String polygon = in.readString();
        mMapPolygon = polygon == null ? null : new MapPolygon(polygon);
        mOtherRegion = in.readByte() != 0;
    }

    public static final Creator<AdFilter> CREATOR = new Creator<AdFilter>() {
        @Override
        public AdFilter createFromParcel(Parcel in) {
            return new AdFilter(in);
        }

        @Override
        public AdFilter[] newArray(int size) {
            return new AdFilter[size];
        }
    };

    public String getOrder() {
        return mOrder;
    }

    public LocationFilterTable getLocationFilter() {
        return mLocationFilter;
    }

    public LocationArea getLocation() {
        return mLocation;
    }

    public MapPolygon getMapPolygon() {
        return mMapPolygon;
    }

    public boolean isOtherRegion() {
        return mOtherRegion;
    }

    /**
     * True when the results are limited to an area of the map, a circle or a drawn polygon.
     */
    public boolean hasArea() {
        return mLocation != null || mMapPolygon != null;
    }

    public int getCategory() {
        return mCategory;
    }

    public BigDecimal getMinPrice() {
        return mMinPrice;
    }

    public BigDecimal getMaxPrice() {
        return mMaxPrice;
    }

    public String getSearchString() {
        return mSearchString;
    }

    public MapRegion getMapRegion() {
        return mMapRegion;
    }

    public boolean isOnlyExchange() {
        return mOnlyExchange;
    }

    public LiteAdOrderType getOrderType() {
        return orderType;
    }

    public HashMultimap<String, String> getQueryParams() {
        return mQueryParams;
    }

    public AdListMVP.BusinessType getBusinessType() {
        return mBusinessType;
    }

    public boolean isMapFilter() {
        // A non-null map region alone makes this a map search, whatever the other criteria are.
        return mMapRegion != null;
    }

    public boolean isFilterEnabled() {
        // True when a category is chosen or any criterion other than order and the area fields is
        // set.
        return mCategory != -1 || this.isSetExceptCategory();
    }

    public List<AdCity> getCities() {
        return mCities;
    }

    public boolean isSetExceptSearch() {
        // Unlike isSetExceptCategory, this counts the category and any order other than "newest"
        // but not the search words.
        return mCategory != -1 || mMinPrice != null || mMaxPrice != null
                || mMapRegion != null || !mQueryParams.isEmpty()
                || mOnlyExchange || !"newest".equals(mOrder)
                || mBusinessType != AdListMVP.BusinessType.ALL;
    }

    public boolean isOnlyCategory() {
        // True only when a category is chosen and price, map region, query parameters, exchange
        // flag and order are all at their defaults; search words and business type are not
        // checked.
        return mCategory != -1 && mMinPrice == null && mMaxPrice == null
                && mMapRegion == null && mQueryParams.isEmpty()
                && !mOnlyExchange && "newest".equals(mOrder);
    }

    public boolean isSetExceptCategory() {
        // Ignores category and order; TextUtils.isEmpty treats null and "" alike, so either counts
        // as no search words.
        return mMinPrice != null || mMaxPrice != null || !TextUtils.isEmpty(mSearchString)
                || mMapRegion != null || !mQueryParams.isEmpty()
                || mOnlyExchange || mBusinessType != AdListMVP.BusinessType.ALL;
    }

    /**
     * As isSetExceptCategory, but on the map the visible map region is the map's own and does not
     * count as a filter.
     */
    public boolean isSetExceptCategory(ViewType viewType) {
        // Views other than the map use the plain check, which does count the map region.
        if (viewType != ViewType.MAP) {
            return isSetExceptCategory();
        }
        // The same terms as isSetExceptCategory() without mMapRegion.
        return mMinPrice != null || mMaxPrice != null || !TextUtils.isEmpty(mSearchString)
                || !mQueryParams.isEmpty()
                || mOnlyExchange || mBusinessType != AdListMVP.BusinessType.ALL;
    }

    private AdFilter(Builder builder) {
        mCategory = builder.mCategory;
        mMinPrice = builder.mMinPrice;
        mMaxPrice = builder.mMaxPrice;
        orderType = builder.orderType;
        mSearchString = builder.mSearchString;
        mOnlyExchange = builder.mOnlyExchange;
        mQueryParams = builder.mQueryParams;
        mBusinessType = builder.mBusinessType;
        mMapRegion = builder.mMapRegion;
        mOrder = builder.mOrder;
        mCities = builder.mCities;
        mLocationFilter = builder.mLocationFilter;
        mLocation = builder.mLocation;
        mMapPolygon = builder.mMapPolygon;
        mOtherRegion = builder.mOtherRegion;
        // mCities is the builder's own list, so this sort also reorders the builder's list; cities
        // added as ids 5 then 2 end up [2, 5], equal to a filter built with 2 then 5.
        Collections.sort(mCities, (c1, c2) -> Integer.compare(c1.getCityId(), c2.getCityId()));
    }

    /**
     * Defaults are an empty query multimap, business type ALL, order "newest", an empty city list,
     * order type NONE and an empty location filter.
     */
    public static final class Builder {

        private int mCategory = -1;
        private BigDecimal mMinPrice;
        private BigDecimal mMaxPrice;
        private String mSearchString;
        private boolean mOnlyExchange;
        private HashMultimap<String, String> mQueryParams;
        private AdListMVP.BusinessType mBusinessType;
        MapRegion mMapRegion;
        String mOrder;
        private ArrayList<AdCity> mCities;
        private LiteAdOrderType orderType;
        private LocationFilterTable mLocationFilter;
        private LocationArea mLocation;
        private MapPolygon mMapPolygon;
        private boolean mOtherRegion;

        public Builder() {
            // Defaults that make the is* checks report "unset": empty parameters, business type
            // ALL and order "newest".
            mQueryParams = HashMultimap.create();
            mBusinessType = AdListMVP.BusinessType.ALL;
            mOrder = "newest";
            mCities = new ArrayList<>();
            orderType = LiteAdOrderType.NONE;
            // Each builder gets its own LocationFilterTable, so a built filter has a non-null
            // location filter unless withLocationFilter sets null.
            mLocationFilter = new LocationFilterTable();
        }

        public Builder withCities(List<AdCity> cities) {
            // Copies the list so later changes to the caller's list do not reach the filter; the
            // list must be non-null.
            mCities = new ArrayList<>(cities);
            return this;
        }

        public Builder withOrder(String order) {
            mOrder = order;
            return this;
        }

        public Builder withCategory(int category) {
            mCategory = category;
            return this;
        }

        public Builder withMinPrice(BigDecimal minPrice) {
            mMinPrice = minPrice;
            return this;
        }

        public Builder withMaxPrice(BigDecimal maxPrice) {
            mMaxPrice = maxPrice;
            return this;
        }

        public Builder withSearchString(String searchString) {
            mSearchString = searchString;
            return this;
        }

        public Builder withOnlyExchange(boolean onlyExchange) {
            mOnlyExchange = onlyExchange;
            return this;
        }

        public Builder withCoordinate(MapRegion coordinate) {
            mMapRegion = coordinate;
            return this;
        }

        public Builder withQueryParams(HashMultimap<String, String> queryParams) {
            // Keeps the given multimap itself without copying, so later changes to it show up in
            // any filter built from it; it must be non-null for equals and hashCode.
            mQueryParams = queryParams;
            return this;
        }

        public Builder withOrderType(LiteAdOrderType orderType) {
            this.orderType = orderType;
            return this;
        }

        public Builder withBusinessType(AdListMVP.BusinessType businessType) {
            mBusinessType = businessType;
            return this;
        }

        /**
         * Starts from every value of the given filter; later calls override single values.
         */
        public Builder withFilter(AdFilter filter) {
            mCategory = filter.mCategory;
            mMinPrice = filter.mMinPrice;
            mMaxPrice = filter.mMaxPrice;
            mSearchString = filter.mSearchString;
            mOnlyExchange = filter.mOnlyExchange;
            // Copies the multimap and the city list so edits through this builder leave the source
            // filter unchanged; the region, area, polygon and location filter objects are shared
            // by reference.
            mQueryParams = HashMultimap.create(filter.mQueryParams);
            mBusinessType = filter.mBusinessType;
            mMapRegion = filter.mMapRegion;
            mOrder = filter.mOrder;
            mCities = new ArrayList<>(filter.mCities);
            orderType = filter.orderType;
            mLocationFilter = filter.mLocationFilter;
            mLocation = filter.mLocation;
            mMapPolygon = filter.mMapPolygon;
            mOtherRegion = filter.mOtherRegion;
            return this;
        }

        public Builder withOtherRegion(boolean otherRegion) {
            mOtherRegion = otherRegion;
            return this;
        }

        public Builder withLocationFilter(LocationFilterTable locationFilter) {
            mLocationFilter = locationFilter;
            return this;
        }

        public Builder withLocation(LocationArea location) {
            mLocation = location;
            return this;
        }

        public Builder withMapPolygon(MapPolygon mapPolygon) {
            mMapPolygon = mapPolygon;
            return this;
        }

        public AdFilter build() {
            // Each call builds a new filter over the builder's current fields; the filter shares
            // the builder's city list and multimap instead of copying them.
            return new AdFilter(this);
        }
    }
}
