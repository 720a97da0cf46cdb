/*
 * Builds AdsInteractor instances for Dagger from five dependency providers held as fields. The
 * constructor only stores the providers, so nothing is resolved until get() runs. get() pulls one
 * value from each provider and hands them to newInstance, the single place that calls the
 * AdsInteractor constructor.
 */
package tj.somon.somontj.model.interactor.ads;

import dagger.internal.Provider;

import tj.somon.somontj.domain.advert.repository.RemoteLiteAdsRepositoryImpl;
import tj.somon.somontj.model.repository.categories.CategoryRepository;
import tj.somon.somontj.model.repository.city.CityRepositoryImpl;
import tj.somon.somontj.model.repository.favorite.local.LocalFavoriteRepository;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class AdsInteractor_Factory implements Provider<AdsInteractor> {
  private final Provider<RemoteLiteAdsRepositoryImpl> remoteRepositoryProvider;

  private final Provider<LocalFavoriteRepository> localFavoriteRepositoryProvider;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  private final Provider<CityRepositoryImpl> cityRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdsInteractor_Factory(Provider<RemoteLiteAdsRepositoryImpl> remoteRepositoryProvider,
      Provider<LocalFavoriteRepository> localFavoriteRepositoryProvider,
      Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<CityRepositoryImpl> cityRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localFavoriteRepositoryProvider = localFavoriteRepositoryProvider;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.cityRepositoryProvider = cityRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdsInteractor get() {
    // Each call asks every provider once, in constructor-parameter order, and returns a fresh
    // AdsInteractor. Whether the dependencies themselves are shared across calls depends on the
    // providers passed in, not on this class.
    return newInstance(remoteRepositoryProvider.get(), localFavoriteRepositoryProvider.get(), categoryRepositoryProvider.get(), cityRepositoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Lets callers that already hold the dependencies build the interactor without providers;
   * arguments pass through unchanged and are not checked for null.
   */
  public static AdsInteractor newInstance(RemoteLiteAdsRepositoryImpl remoteRepository,
      LocalFavoriteRepository localFavoriteRepository, CategoryRepository categoryRepository,
      CityRepositoryImpl cityRepository, SchedulersProvider schedulers) {
    return new AdsInteractor(remoteRepository, localFavoriteRepository, categoryRepository, cityRepository, schedulers);
  }
}
