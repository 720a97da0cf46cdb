/*
 * Gives domain cities and districts from the local store and fills that store from the remote
 * source when a city is missing. cityById is the only method that reaches the remote repository.
 */
package tj.somon.somontj.model.repository.city

import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.City
import tj.somon.somontj.model.District
import tj.somon.somontj.model.data.server.response.DistrictRemote

class CityRepositoryImpl @Inject constructor(
    private val localRepository: LocalCityRepository,
    private val remoteRepository: RemoteCityRepository
) : CityRepository {

    /**
     * Tries the local store first. On a miss it loads and saves all cities, then reads once more.
     * The result stays null if the remote list lacks the id.
     */
    override suspend fun cityById(id: Int): City? {
        var cityEntity = localRepository.cityById(id)

        if (cityEntity == null) {
            loadCities()
            cityEntity = localRepository.cityById(id)
        }

        return cityEntity?.city?.toDomain()
    }

    override suspend fun districtsById(ids: List<Int>): List<District> {
        return localRepository.districtsById(ids)
            .map(DistrictRemote::toDomain)
    }

    /**
     * Wraps the id in a one-item list; firstOrNull gives null when no district matches.
     */
    override suspend fun districtById(id: Int): District? {
        return localRepository.districtsById(listOf(id))
            .map(DistrictRemote::toDomain)
            .firstOrNull()
    }

    /**
     * blockingAwait holds the thread until the save completes, so the second local read in
     * cityById sees the new rows.
     */
    private suspend fun loadCities() {
        val response = remoteRepository.cities()
        localRepository
            .saveCities(response.results)
            .blockingAwait()
    }
}
