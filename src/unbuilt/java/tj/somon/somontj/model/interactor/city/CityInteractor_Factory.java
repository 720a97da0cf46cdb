/*
 * Provides CityInteractor instances by combining a local and a remote city repository with
 * preferences and schedulers. get() resolves the four stored providers and passes the results to
 * newInstance, which calls the constructor.
 */
package tj.somon.somontj.model.interactor.city;

import dagger.internal.Provider;

import tj.somon.somontj.model.repository.city.LocalCityRepository;
import tj.somon.somontj.model.repository.city.RemoteCityRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class CityInteractor_Factory implements Provider<CityInteractor> {
  private final Provider<LocalCityRepository> localRepositoryProvider;

  private final Provider<RemoteCityRepository> remoteRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CityInteractor_Factory(Provider<LocalCityRepository> localRepositoryProvider,
      Provider<RemoteCityRepository> remoteRepositoryProvider,
      Provider<PrefManager> prefManagerProvider, Provider<SchedulersProvider> schedulersProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CityInteractor get() {
    // Every call yields a new CityInteractor. Each provider is queried once, in local, remote,
    // preferences, schedulers order.
    return newInstance(localRepositoryProvider.get(), remoteRepositoryProvider.get(), prefManagerProvider.get(), schedulersProvider.get());
  }

  /**
   * Arguments reach the CityInteractor constructor unchanged and in the same order, with the local
   * repository ahead of the remote one.
   */
  public static CityInteractor newInstance(LocalCityRepository localRepository,
      RemoteCityRepository remoteRepository, PrefManager prefManager, SchedulersProvider schedulers) {
    return new CityInteractor(localRepository, remoteRepository, prefManager, schedulers);
  }
}
