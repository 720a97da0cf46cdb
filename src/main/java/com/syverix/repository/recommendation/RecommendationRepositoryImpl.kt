/*
 * Loads recommended ads from the remote source and converts them to domain form. It then fills
 * each advert's city from the city repository and calls updateLocalData on it, before returning a
 * copy that holds those adverts.
 */
package com.syverix.repository.recommendation

import io.realm.RealmList
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.domain.updateLocalData
import tj.somon.somontj.model.repository.city.CityRepositoryImpl
import tj.somon.somontj.ui.home.HomeItem

class RecommendationRepositoryImpl @Inject constructor(
    private val remoteRemote: RecommendationRepositoryRemote,
    private val cityRepository: CityRepositoryImpl
) : RecommendationRepository {

    override suspend fun getUserRecommendations(page: Int): HomeItem.RecommendationAds {
        // A page of -1 gives an empty result with no network call. Any other page becomes a
        // "?page=N" query, so page 2 gives "?page=2".
        return if (page == -1) {
            HomeItem.RecommendationAds("", 0, "", listOf())
        } else {
            getUserRecommendations("?page=$page")
        }
    }

    override suspend fun getMainUserRecommendations(query: String): HomeItem.RecommendationAds {
        val recommendationAds = remoteRemote.getMainUserRecommendations(query).toDomain()
        // apply changes each advert in place, so map returns the same objects.
        val adverts = recommendationAds.adverts.map { ad ->
            ad.apply {
                city = cityRepository.cityById(cityId)
                // Districts are resolved only on this path; the user-recommendation path below
                // sets the city alone.
                districts =
                    RealmList(*cityRepository.districtsById(districtIds).toTypedArray())
                ad.updateLocalData()
            }
        }

        return recommendationAds.copy(adverts = adverts)
    }

    suspend fun getUserRecommendations(query: String): HomeItem.RecommendationAds {
        val recommendationAds = remoteRemote.getUserRecommendations(query).toDomain()

        val adverts = recommendationAds.adverts.map {
            it.apply {
                city = cityRepository.cityById(cityId)
                updateLocalData()
            }
        }

        return recommendationAds.copy(adverts = adverts)
    }
}
