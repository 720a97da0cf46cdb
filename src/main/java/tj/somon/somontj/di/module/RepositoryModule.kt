package tj.somon.somontj.di.module

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import tj.somon.somontj.domain.city.CityRepository
import tj.somon.somontj.domain.city.CityRepositoryImpl
import tj.somon.somontj.domain.favorites.searches.RemoteSearchRepository
import tj.somon.somontj.domain.favorites.searches.SearchRepository
import tj.somon.somontj.domain.my.advert.repository.AdvertRepository
import tj.somon.somontj.domain.my.advert.repository.AdvertRepositoryImpl
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepository
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepositoryImpl
import tj.somon.somontj.domain.profile.ProfileRepository
import tj.somon.somontj.domain.profile.ProfileRepositoryImpl
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.AuthApiService

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideAdvertRepository(): AdvertRepository {
        return AdvertRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideRemoteAdvertRepository(apiService: ApiService): RemoteAdvertRepository {
        return RemoteAdvertRepositoryImpl(apiService)
    }

    @Provides
    @Singleton
    fun provideCityRepository(): CityRepository {
        return CityRepositoryImpl()
    }

    @Provides
    @Singleton
    fun provideProfileRepository(apiService: ApiService, authApiService: AuthApiService): ProfileRepository {
        return ProfileRepositoryImpl(apiService, authApiService)
    }

    @Provides
    @Singleton
    fun provideSearchRepository(apiService: ApiService): SearchRepository {
        return RemoteSearchRepository(apiService)
    }
}
