package com.syverix.domain.newbuilding.statistic

/** The price statistics of an ad's area, as a list of blocks. */
data class RealEstateStatisticCard(val title: String, val items: List<RealEstateStatisticBlock>)

/** One block; which of charts, statistics or table it uses depends on type. */
data class RealEstateStatisticBlock(
    val type: StatisticBlockType,
    val title: String,
    val description: String,
    val charts: List<RealEstateChart>,
    val statistics: List<RealEstateBaseStatistic>,
    val table: RealEstateStatisticTable?,
)

enum class StatisticBlockType(val type: String) {
    LINE_CHART("line_chart"),
    HORIZONTAL_CHART("horizontal_chart"),
    BASE_STATISTICS("base_statistics"),
    LAST_TRANSACTIONS("last_transactions"),
    NONE("");

    companion object {
        fun getType(type: String?): StatisticBlockType = entries.find { it.type == type } ?: NONE
    }
}

/** One chart point: its label and its numeric value as text. */
data class RealEstateChart(val legend: String, val value: String)

data class RealEstateBaseStatistic(val title: String, val description: String)

/** A table: column headers and rows of cells in the same order. */
data class RealEstateStatisticTable(val columns: List<String>, val rows: List<List<String>>)
