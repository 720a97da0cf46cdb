/*
 * Declares the eMongolia operations: getting an auth redirect URL, unbinding the account and
 * loading user statuses.
 */
package com.syverix.repository.emongolia

import tj.somon.somontj.model.EmongoliaInfoUser

interface EmongoliaRepository {

    suspend fun getAuthRedirectUrl(): String
    suspend fun unbindAccount()
    suspend fun emongoliaStatus(ids: List<Int>): List<EmongoliaInfoUser>
}
