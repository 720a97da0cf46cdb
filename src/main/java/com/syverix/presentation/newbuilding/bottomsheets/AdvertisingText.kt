/*
 * Parcelable title and description handed to the advertising text bottom sheet.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

@Parcelize
internal class AdvertisingText(
    val title: String,
    val description: String
) : DomainModel
