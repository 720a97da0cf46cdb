/*
 * Supplies ProfileInteractor instances to Dagger: get pulls a ProfileRepository and a PrefManager
 * from the stored providers and passes them, in that order, to newInstance, which constructs the
 * interactor.
 */
package tj.somon.somontj.domain.profile;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.system.PrefManager;

public final class ProfileInteractor_Factory implements Factory<ProfileInteractor> {
  /**
   * Typed on the ProfileRepository interface, so the provider given to create or the constructor
   * decides which implementation the interactor receives.
   */
  private final Provider<ProfileRepository> repositoryProvider;

  private final Provider<PrefManager> preferenceProvider;

  public ProfileInteractor_Factory(
      Provider<ProfileRepository> repositoryProvider,
      Provider<PrefManager> preferenceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public ProfileInteractor get() {
    return newInstance(repositoryProvider.get(), preferenceProvider.get());
  }

  public static ProfileInteractor_Factory create(
      Provider<ProfileRepository> repositoryProvider,
      Provider<PrefManager> preferenceProvider) {
    return new ProfileInteractor_Factory(repositoryProvider, preferenceProvider);
  }

  public static ProfileInteractor newInstance(
      ProfileRepository repository, PrefManager preference) {
    return new ProfileInteractor(repository, preference);
  }
}
