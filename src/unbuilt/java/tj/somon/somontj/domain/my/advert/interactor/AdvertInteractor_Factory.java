/*
 * Supplies AdvertInteractor instances to Dagger. The factory stores three providers, and each get
 * call takes a remote repository, a local repository and a schedulers provider from them, then
 * passes them to newInstance. The constructor and create are two equivalent ways to build the
 * factory. newInstance lets code that already holds the three dependencies construct the
 * interactor directly.
 */
package tj.somon.somontj.domain.my.advert.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.repository.AdvertRepository;
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepository;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class AdvertInteractor_Factory implements Factory<AdvertInteractor> {
  private final Provider<RemoteAdvertRepository> remoteRepositoryProvider;

  private final Provider<AdvertRepository> localRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public AdvertInteractor_Factory(
      Provider<RemoteAdvertRepository> remoteRepositoryProvider,
      Provider<AdvertRepository> localRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public AdvertInteractor get() {
    // Each call asks every provider again and returns a new AdvertInteractor, so whether the
    // repositories are shared between interactors depends on how each provider scopes them.
    return newInstance(
        remoteRepositoryProvider.get(), localRepositoryProvider.get(), schedulersProvider.get());
  }

  public static AdvertInteractor_Factory create(
      Provider<RemoteAdvertRepository> remoteRepositoryProvider,
      Provider<AdvertRepository> localRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdvertInteractor_Factory(
        remoteRepositoryProvider, localRepositoryProvider, schedulersProvider);
  }

  public static AdvertInteractor newInstance(
      RemoteAdvertRepository remoteRepository,
      AdvertRepository localRepository,
      SchedulersProvider schedulersProvider) {
    return new AdvertInteractor(remoteRepository, localRepository, schedulersProvider);
  }
}
