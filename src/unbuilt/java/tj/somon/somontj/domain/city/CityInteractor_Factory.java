/*
 * Builds CityInteractor for Dagger from a CityRepository and a SchedulersProvider, each taken from
 * its own provider when get() runs. Unlike the module factories, it calls the constructor directly
 * through newInstance, with no null check on the result.
 */
package tj.somon.somontj.domain.city;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.system.SchedulersProvider;

public final class CityInteractor_Factory implements Factory<CityInteractor> {
  private final Provider<CityRepository> localRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public CityInteractor_Factory(
      Provider<CityRepository> localRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CityInteractor get() {
    // The repository is resolved before the schedulers, and both are resolved on each call, so
    // every get() constructs a new CityInteractor.
    return newInstance(localRepositoryProvider.get(), schedulersProvider.get());
  }

  public static CityInteractor_Factory create(
      Provider<CityRepository> localRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new CityInteractor_Factory(localRepositoryProvider, schedulersProvider);
  }

  /**
   * Passes its arguments straight to the constructor, so any null checks are the constructor's
   * own.
   */
  public static CityInteractor newInstance(
      CityRepository localRepository, SchedulersProvider schedulersProvider) {
    return new CityInteractor(localRepository, schedulersProvider);
  }
}
