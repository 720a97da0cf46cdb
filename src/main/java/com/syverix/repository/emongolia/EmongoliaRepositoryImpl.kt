/*
 * Implements the eMongolia repository with ApiService calls. The redirect URL is read from the
 * location header of the auth response, and a relative value is joined to the injected server URL.
 * Unbinding and status lookup forward to the API.
 */
package com.syverix.repository.emongolia

import com.syverix.data.emongolia.EmongoliaInfoUserWrapper
import javax.inject.Inject
import tj.somon.somontj.model.EmongoliaInfoUser
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.ServerUrl

internal class EmongoliaRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    @ServerUrl private val baseUrl: String,
) : EmongoliaRepository {

    /**
     * For example, a location of /auth/start gives baseUrl followed by /auth/start, while any
     * value containing :// is returned unchanged.
     */
    override suspend fun getAuthRedirectUrl(): String {
        val response = apiService.getEmongoliaAuthRedirect()
        // The !! throws a NullPointerException when the response has no location header.
        val url = response.headers()[LOCATION_HEADER]!!
        // A relative redirect location is resolved against the server URL
        return if (url.contains("://")) url else baseUrl + url
    }

    override suspend fun unbindAccount() {
        apiService.unbindEmongoliaAccount()
    }

    override suspend fun emongoliaStatus(ids: List<Int>): List<EmongoliaInfoUser> {
        // Only the detail list of the wrapped status response reaches callers.
        return apiService.emongoliaStatuses(ids).detail
    }

    companion object {
        private const val LOCATION_HEADER = "location"
    }
}
