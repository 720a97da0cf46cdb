/*
 * Maps listing ads into vacancy list items for display. toVacancyItem copies fields from LiteAd
 * and uses the given Context to format salary and city/time text. It picks the ad type and the
 * verification badge by priority, then converts each visible attribute through toAttribute.
 */
package com.syverix.domain.ad

import android.content.Context
import com.syverix.coreui.items.attribute.Attribute
import com.syverix.coreui.items.vacancy.VacancyItem
import com.syverix.coreui.items.vacancy.VacancyItemAdType
import com.syverix.coreui.items.vacancy.VerificationType
import tj.somon.somontj.extension.convertToVacancyPriceConversation
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.ui.listing.formatCityTime
import tj.somon.somontj.utils.AppSettings

fun LiteAd.toVacancyItem(context: Context): VacancyItem {
    // Null description, author title, logo and attribute list are replaced with empty strings or
    // an empty list.
    return VacancyItem(
        id = id.toLong(),
        title = title,
        salary = convertToVacancyPriceConversation(
            price,
            context,
            price_description.orEmpty(),
            currencyId
        ),
        isFavorite = isFavorite(),
        isViewed = isViewed(),
        adType = when {
            // Premium is checked first, so an ad flagged both premium and top becomes PREMIUM.
            isInPremium -> VacancyItemAdType.PREMIUM
            isInTop -> VacancyItemAdType.TOP
            else -> VacancyItemAdType.NORMAL
        },
        description = description.orEmpty(),
        author = user.title.orEmpty(),
        whenAndWhere = context.formatCityTime(raised, city, districts, AppSettings.timezone),
        brandImage = user.logo.orEmpty(),
        verificationType = when {
            // eMongolia verification outranks plain verification; a null user or null flags fall
            // through to NONE.
            user?.emongolia?.isEmongoliaVerify == true -> VerificationType.EMONGOLIA_VERIFIED
            user?.isVerified == true -> VerificationType.VERIFIED
            else -> VerificationType.NONE
        },
        attributes = attrsVisible?.map { attribute ->
            attribute.toAttribute()
        }.orEmpty(),
    )
}

/**
 * Null text fields become empty strings, while iconUrl is passed through unchanged.
 */
fun AttributeVisible.toAttribute() = Attribute(
    iconUrl = iconUrl,
    value = value.orEmpty(),
    measureUnit = measureUnit.orEmpty(),
    splitter = splitter.orEmpty(),
)
