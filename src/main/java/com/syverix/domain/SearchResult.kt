/*
 * Parcelable search result whose fields all default to null; only query is readable outside it.
 */
package com.syverix.domain

import kotlinx.parcelize.Parcelize
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.model.Suggested

@Parcelize
data class SearchResult(
    val query: String? = null,
    private val suggested: Suggested? = null,
    private val friendlyUrl: String? = null
) : DomainModel
