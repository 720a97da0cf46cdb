/*
 * Tells Hilt which class to create when one of these interfaces is injected, and because the
 * module is installed in the singleton component, every screen and service in the app sees the
 * same bindings. Each @Binds method maps the interface in its return type to the class in its
 * parameter, so that class must itself be injectable and callers never name it. Bindings marked
 * @Singleton hand out one shared instance for the component's lifetime, while unmarked ones add no
 * scope of their own. The four @IntoSet methods at the end each add one tracker to a single
 * Set<AnalyticsTracker> instead of binding the interface directly.
 */
package tj.somon.somontj.di.module

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import tj.somon.somontj.push.PushProcessor
import tj.somon.somontj.deeplink.DeepLinkProcessor
import tj.somon.somontj.deeplink.DeepLinkProcessorImpl
import tj.somon.somontj.domain.advert.repository.RemoteLiteAdsRepository
import tj.somon.somontj.domain.advert.repository.RemoteLiteAdsRepositoryImpl
import tj.somon.somontj.domain.favorites.searches.RemoteSearchRepository
import tj.somon.somontj.domain.favorites.searches.SearchRepository
import tj.somon.somontj.domain.my.advert.repository.AdvertRepository
import tj.somon.somontj.domain.my.advert.repository.AdvertRepositoryImpl
import tj.somon.somontj.domain.my.advert.repository.CloudinaryRepository
import tj.somon.somontj.domain.my.advert.repository.CloudinaryRepositoryImpl
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepository
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepositoryImpl
import tj.somon.somontj.domain.payments.repository.PaymentRepository
import tj.somon.somontj.domain.payments.repository.RemotePaymentRepositoryImpl
import tj.somon.somontj.domain.personal.PersonalRepository
import tj.somon.somontj.domain.personal.PersonalRepositoryImpl
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.profile.ProfileInteractorImpl
import tj.somon.somontj.domain.profile.ProfileRepository
import tj.somon.somontj.domain.profile.ProfileRepositoryImpl
import tj.somon.somontj.domain.settings.repository.SettingsRepository
import tj.somon.somontj.domain.settings.repository.SettingsRepositoryImpl
import tj.somon.somontj.domain.settings.repository.remote.RemoteSettingsRepository
import tj.somon.somontj.domain.settings.repository.remote.RemoteSettingsRepositoryImpl
import tj.somon.somontj.model.interactor.category.CategoryInteractor
import tj.somon.somontj.model.interactor.category.CategoryInteractorImpl
import tj.somon.somontj.model.repository.categories.HomeRemoteRepository
import tj.somon.somontj.model.repository.categories.HomeRemoteSource
import tj.somon.somontj.model.repository.categories.LocalCategoryRepository
import tj.somon.somontj.model.repository.categories.LocalLiteCategoryRepository
import tj.somon.somontj.model.repository.chat.ChatRepository
import tj.somon.somontj.model.repository.chat.ChatRepositoryImpl
import tj.somon.somontj.model.repository.city.CityRepository
import tj.somon.somontj.model.repository.city.CityRepositoryImpl
import tj.somon.somontj.model.repository.city.LocalCityRepository
import tj.somon.somontj.model.repository.city.LocalCityRepositoryImpl
import tj.somon.somontj.model.repository.favorite.local.LocalFavoriteRepository
import tj.somon.somontj.model.repository.favorite.local.LocalFavoriteRepositoryImpl
import tj.somon.somontj.model.repository.favorite.remote.RemoteFavoriteRepository
import tj.somon.somontj.model.repository.favorite.remote.RemoteFavoriteRepositoryImpl
import tj.somon.somontj.model.repository.litead.local.LocalLiteAdRepository
import tj.somon.somontj.model.repository.litead.local.LocalLiteAdRepositoryImpl
import tj.somon.somontj.model.repository.viewed.LocalViewedRepository
import tj.somon.somontj.model.repository.viewed.LocalViewedRepositoryImpl
import tj.somon.somontj.push.PushProcessorImpl
import tj.somon.somontj.statistic.AnalyticsTracker
import tj.somon.somontj.statistic.AppsFlyerAnalytics
import tj.somon.somontj.statistic.FirebaseAnalytics
import tj.somon.somontj.statistic.InnerAnalytics
import tj.somon.somontj.statistic.YandexAnalytics
import tj.somon.somontj.ui.personal.deactivateadvert.repository.SurveyRepository
import tj.somon.somontj.ui.personal.detail.feedback.FeedbackManager
import tj.somon.somontj.ui.personal.detail.feedback.FeedbackManagerImpl
import tj.somon.somontj.ui.personal.deactivateadvert.repository.SurveyRepositoryImpl

/** The implementations behind the interfaces that the app injects. */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    /**
     * Scoped, so every class that injects AdvertRepository shares one AdvertRepositoryImpl, and
     * any state it holds is seen across the app.
     */
    @Binds
    @Singleton
    abstract fun provideAdvertRepository(impl: AdvertRepositoryImpl): AdvertRepository

    /**
     * Also a singleton, but under a separate key: injecting AdvertRepository never yields this
     * instance, and the reverse holds too.
     */
    @Binds
    @Singleton
    abstract fun provideRemoteAdvertRepository(impl: RemoteAdvertRepositoryImpl): RemoteAdvertRepository

    /**
     * One ProfileRepositoryImpl is shared app-wide, while ProfileInteractor below is bound without
     * a scope.
     */
    @Binds
    @Singleton
    abstract fun provideProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository

    /**
     * The class RemoteSearchRepository is the implementation here, so requests for
     * SearchRepository get that one shared instance.
     */
    @Binds
    @Singleton
    abstract fun provideSearchRepository(impl: RemoteSearchRepository): SearchRepository

    /**
     * No scope on this binding: unless ProfileInteractorImpl carries a scope of its own, each
     * injection point gets a new instance.
     */
    @Binds
    abstract fun profileInteractor(impl: ProfileInteractorImpl): ProfileInteractor

    @Binds
    abstract fun categoryInteractor(impl: CategoryInteractorImpl): CategoryInteractor

    /**
     * SettingsRepository is unscoped here while RemoteSettingsRepository below is a singleton, so
     * changing either scope changes whether callers share state.
     */
    @Binds
    abstract fun settingsRepository(impl: SettingsRepositoryImpl): SettingsRepository

    @Binds
    @Singleton
    abstract fun remoteSettingsRepository(impl: RemoteSettingsRepositoryImpl): RemoteSettingsRepository

    /**
     * CityRepository and LocalCityRepository are separate unscoped bindings, and neither one is
     * returned when the other is requested.
     */
    @Binds
    abstract fun cityRepository(impl: CityRepositoryImpl): CityRepository

    @Binds
    abstract fun localCityRepository(impl: LocalCityRepositoryImpl): LocalCityRepository

    /**
     * Local favorites share one instance app-wide, and the remote favorites binding below has no
     * scope.
     */
    @Binds
    @Singleton
    abstract fun localFavoriteRepository(impl: LocalFavoriteRepositoryImpl): LocalFavoriteRepository

    @Binds
    abstract fun remoteFavoriteRepository(impl: RemoteFavoriteRepositoryImpl): RemoteFavoriteRepository

    @Binds
    abstract fun localLiteAdRepository(impl: LocalLiteAdRepositoryImpl): LocalLiteAdRepository

    @Binds
    abstract fun localViewedRepository(impl: LocalViewedRepositoryImpl): LocalViewedRepository

    @Binds
    abstract fun remoteLiteAdsRepository(impl: RemoteLiteAdsRepositoryImpl): RemoteLiteAdsRepository

    /**
     * LocalCategoryRepository is satisfied by LocalLiteCategoryRepository, so swapping the class
     * here changes what every consumer of the interface receives.
     */
    @Binds
    abstract fun localCategoryRepository(impl: LocalLiteCategoryRepository): LocalCategoryRepository

    /**
     * HomeRemoteSource is backed by the class HomeRemoteRepository.
     */
    @Binds
    abstract fun homeRemoteSource(impl: HomeRemoteRepository): HomeRemoteSource

    @Binds
    abstract fun personalRepository(impl: PersonalRepositoryImpl): PersonalRepository

    /**
     * The bindings from here to FeedbackManager are all unscoped, so each follows whatever scope
     * its implementation class declares.
     */
    @Binds
    abstract fun cloudinaryRepository(impl: CloudinaryRepositoryImpl): CloudinaryRepository

    @Binds
    abstract fun chatRepository(impl: ChatRepositoryImpl): ChatRepository

    @Binds
    abstract fun paymentRepository(impl: RemotePaymentRepositoryImpl): PaymentRepository

    /**
     * PushProcessor is bound the same way as DeepLinkProcessor below, and this binding adds no
     * scope.
     */
    @Binds
    abstract fun pushProcessor(impl: PushProcessorImpl): PushProcessor

    @Binds
    abstract fun deepLinkProcessor(impl: DeepLinkProcessorImpl): DeepLinkProcessor

    @Binds
    abstract fun surveyRepository(impl: SurveyRepositoryImpl): SurveyRepository

    @Binds
    abstract fun feedbackManager(impl: FeedbackManagerImpl): FeedbackManager

    /**
     * Adds AppsFlyerAnalytics to the Set<AnalyticsTracker> multibinding, so injecting that set
     * yields all four trackers in this module, and a tracker is left out only by deleting its
     * method.
     */
    @Binds
    @IntoSet
    abstract fun appsFlyerTracker(tracker: AppsFlyerAnalytics): AnalyticsTracker

    @Binds
    @IntoSet
    abstract fun firebaseTracker(tracker: FirebaseAnalytics): AnalyticsTracker

    @Binds
    @IntoSet
    abstract fun yandexTracker(tracker: YandexAnalytics): AnalyticsTracker

    @Binds
    @IntoSet
    abstract fun innerTracker(tracker: InnerAnalytics): AnalyticsTracker
}
