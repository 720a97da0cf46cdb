package com.syverix.presentation.newbuilding.bottomsheets

import com.syverix.domain.SyverixFile
import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

/**
 * Parcelize requires SyverixFile to be parcelable so the files list can go into fragment
 * arguments.
 */
@Parcelize
internal data class BrochuresInfo(
    val title: String,
    val files: List<SyverixFile>
) : DomainModel
