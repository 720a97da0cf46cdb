package com.syverix.coreui.items.vacancy

import com.syverix.coreui.items.attribute.Attribute

/** A job ad as the vacancy row shows it. */
data class VacancyItem(
    val id: Long,
    val title: String,
    val salary: String,
    val isFavorite: Boolean,
    val isViewed: Boolean,
    val adType: VacancyItemAdType,
    val description: String,
    val author: String,
    val whenAndWhere: String,
    val brandImage: String,
    val verificationType: VerificationType,
    val attributes: List<Attribute>,
)

/** Paid placement of the ad: shown as a badge beside the salary. */
enum class VacancyItemAdType { PREMIUM, TOP, NORMAL }

/** The author's verification: a badge after the author's name. */
enum class VerificationType { NONE, VERIFIED, EMONGOLIA_VERIFIED }

sealed class VacancyEvent {
    object VacancyClicked : VacancyEvent()

    /** The heart was tapped; isChecked is the new state asked for. */
    data class FavoriteClicked(val isChecked: Boolean) : VacancyEvent()
}
