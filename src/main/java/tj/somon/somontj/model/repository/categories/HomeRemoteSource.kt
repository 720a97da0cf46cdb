/*
 * Loads the home page from the server in one suspending call.
 */
package tj.somon.somontj.model.repository.categories

import tj.somon.somontj.model.data.server.response.HomePageRemote

interface HomeRemoteSource {
    suspend fun mainPage(): HomePageRemote
}
