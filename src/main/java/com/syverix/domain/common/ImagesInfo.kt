package com.syverix.domain.common

import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel

/** Images for the full-screen gallery and the index shown first. */
@Parcelize
data class ImagesInfo(val images: List<String>, val index: Int) : DomainModel
