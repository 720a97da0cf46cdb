/*
 * Sets the ProfileInteractor field of FreeRiseAdActivity for Dagger. Each injectMembers call takes
 * one instance from the provider given at creation and assigns it to the package-private field
 * through injectProfileInteractor, which can also be called directly with any instance.
 */
package tj.somon.somontj;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class FreeRiseAdActivity_MembersInjector implements MembersInjector<FreeRiseAdActivity> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public FreeRiseAdActivity_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<FreeRiseAdActivity> create(
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new FreeRiseAdActivity_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(FreeRiseAdActivity instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  public static void injectProfileInteractor(FreeRiseAdActivity instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}
