package com.syverix.domain

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.ListMultimap
import com.syverix.presentation.locationfilter.LocationFilterTable
import java.math.BigDecimal

/**
 * The new-building listing filter: fast-filter values by query key, price range, text search,
 * sorting key and chosen locations.
 */
data class ListingFilter(
    val query: ListMultimap<String, String?> = ArrayListMultimap.create(),
    val minPrice: BigDecimal? = null,
    val maxPrice: BigDecimal? = null,
    val searchString: String? = null,
    val sorting: String? = null,
    val locationFilter: LocationFilterTable = LocationFilterTable(),
)

/** The filter as sent to analytics (serialized with Gson). */
data class ListingFilterAnalytics(
    val minPrice: BigDecimal?,
    val maxPrice: BigDecimal?,
    val searchString: String?,
    val sorting: String?,
    val query: Map<String, Collection<String?>>,
)
