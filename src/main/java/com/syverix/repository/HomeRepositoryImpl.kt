/*
 * Builds the home page by fetching it remotely, storing every rubric found in its rubric views
 * into the local category store, and only then mapping the page to domain objects. Further
 * recommendation pages are passed straight through to the recommendation repository with the given
 * cursor. A page with no rubric views still gets an insert call, with no categories.
 */
package com.syverix.repository

import com.syverix.repository.recommendation.RecommendationRepository
import javax.inject.Inject
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.data.server.response.HomeItemRemote
import tj.somon.somontj.model.data.server.response.HomePageRemote
import tj.somon.somontj.model.repository.categories.HomeRemoteRepository
import tj.somon.somontj.model.repository.categories.LocalLiteCategoryRepository
import tj.somon.somontj.ui.home.HomeInfo
import tj.somon.somontj.ui.home.HomeItem

class HomeRepositoryImpl @Inject constructor(
    private val remoteRepository: HomeRemoteRepository,
    private val recommendationRepository: RecommendationRepository,
    private val localCategoryRepository: LocalLiteCategoryRepository,
) : HomeRepository {

    override suspend fun mainItems(): HomeInfo {
        val itemsRemote: HomePageRemote = remoteRepository.mainPage()
        val rubricViewRemotes = itemsRemote.items
            .filterIsInstance<HomeItemRemote.RubricViewRemote>()

        // Cache the rubrics of all rubric views before mapping the page
        val categorys = rubricViewRemotes.flatMap { it.rubrics }.toTypedArray()
        // blockingAwait holds the current thread until the insert completes and rethrows any
        // insert error, so a failed cache write makes mainItems fail before the page is mapped.
        localCategoryRepository.insertLiteCategory(*categorys).blockingAwait()

        return itemsRemote.toDomain()
    }

    override suspend fun moreItems(cursor: String): HomeItem.RecommendationAds {
        return recommendationRepository.getMainUserRecommendations(cursor)
    }
}
