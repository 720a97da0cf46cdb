/*
 * Tells Hilt which implementation to inject wherever one of the com.syverix service or repository
 * interfaces is requested in the singleton component. Each binding pairs one interface with one
 * class, so code that injects the interface never names the implementation.
 */
package com.syverix.core.di

import com.syverix.core.providers.SystemProvider
import com.syverix.core.providers.SystemProviderImpl
import com.syverix.repository.HomeRepository
import com.syverix.repository.HomeRepositoryImpl
import com.syverix.repository.NewBuildingRepository
import com.syverix.repository.NewBuildingRepositoryImpl
import com.syverix.repository.emongolia.EmongoliaRepository
import com.syverix.repository.emongolia.EmongoliaRepositoryImpl
import com.syverix.repository.locationfilter.LocationFilterRepository
import com.syverix.repository.locationfilter.LocationFilterRepositoryImpl
import com.syverix.repository.locationfilter.RemoteLocationFilterRepository
import com.syverix.repository.locationfilter.RemoteLocationFilterRepositoryImpl
import com.syverix.repository.recommendation.RecommendationRepository
import com.syverix.repository.recommendation.RecommendationRepositoryImpl
import com.syverix.repository.recommendation.RecommendationRepositoryRemote
import com.syverix.repository.recommendation.RecommendationRepositoryRemoteImpl
import com.syverix.repository.remote.RemoteNewBuildingRepository
import com.syverix.repository.remote.RemoteNewBuildingRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Binds the com.syverix services and repositories to their implementations. */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class SyverixModule {
    @Binds abstract fun systemProvider(impl: SystemProviderImpl): SystemProvider
    @Binds abstract fun newBuildingRepository(impl: NewBuildingRepositoryImpl): NewBuildingRepository
    /**
     * Each remote source has its own interface, separate from its repository, so either one can be
     * bound to another class without touching the other.
     */
    @Binds abstract fun remoteNewBuildingRepository(impl: RemoteNewBuildingRepositoryImpl): RemoteNewBuildingRepository
    @Binds abstract fun locationFilterRepository(impl: LocationFilterRepositoryImpl): LocationFilterRepository
    @Binds abstract fun remoteLocationFilterRepository(impl: RemoteLocationFilterRepositoryImpl): RemoteLocationFilterRepository
    @Binds abstract fun emongoliaRepository(impl: EmongoliaRepositoryImpl): EmongoliaRepository
    @Binds abstract fun homeRepository(impl: HomeRepositoryImpl): HomeRepository
    @Binds abstract fun recommendationRepository(impl: RecommendationRepositoryImpl): RecommendationRepository
    @Binds abstract fun recommendationRepositoryRemote(impl: RecommendationRepositoryRemoteImpl): RecommendationRepositoryRemote
}
