/*
 * Gson models of an ad's area statistics and of similar past deals. Mappers.kt turns the
 * statistics card and its blocks into RealEstateStatisticCard and the deals into
 * RealEstateSimilarDealCard, filling null strings and lists with empty ones.
 */
package com.syverix.data.statistic

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import tj.somon.somontj.domain.remote.CoordinatesRemote

/**
 * Top of the statistics response: a title and its blocks, which are mapped in the order received.
 */
data class RealEstateStatisticCardRemote(
    @SerializedName("title") val title: String?,
    @SerializedName("items") val items: List<RealEstateStatisticBlockRemote>?,
)

/** A statistics block (type is one of StatisticBlockType's strings). */
data class RealEstateStatisticBlockRemote(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("charts") val charts: List<RealEstateChartRemote>?,
    @SerializedName("statistics") val statistics: List<RealEstateBaseStatisticRemote>?,
    @SerializedName("table") val table: RealEstateStatisticTableRemote?,
)

/**
 * One chart point; value stays text here and in the domain RealEstateChart.
 */
data class RealEstateChartRemote(@SerializedName("legend") val legend: String?, @SerializedName("value") val value: String?)

/**
 * A title and description pair; the same domain type also holds the detail rows of similar deals.
 */
data class RealEstateBaseStatisticRemote(@SerializedName("title") val title: String?, @SerializedName("description") val description: String?)

/**
 * columns holds the headers, and each inner list of rows holds one row of cells; the mapper copies
 * both lists as they are.
 */
data class RealEstateStatisticTableRemote(
    @SerializedName("columns") val columns: List<String>?,
    @SerializedName("rows") val rows: List<List<String>>?,
)

/**
 * The similar-deals response: a title and the deals, of which the mapper keeps only those with a
 * location.
 */
data class RealEstateSimilarDealCardRemote(
    @SerializedName("title") val title: String?,
    @SerializedName("items") val items: List<RealEstateSimilarDealRemote>?,
)

/** A past deal; details is a free-form JSON object of "name": value pairs, read by the mapper. */
data class RealEstateSimilarDealRemote(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("location") val location: CoordinatesRemote?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("details") val details: JsonObject?,
)
