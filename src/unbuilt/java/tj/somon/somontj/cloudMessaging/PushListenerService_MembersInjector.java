/*
 * Supplies a PushListenerService with its ProfileInteractor as a Dagger MembersInjector. The
 * constructor, or the static create factory, keeps a Provider. Each injectMembers call asks that
 * provider for a value and passes it to the static injectProfileInteractor. That method writes the
 * service's profileInteractor field directly, so the field must stay non-private and reachable
 * from this package.
 */
package tj.somon.somontj.cloudMessaging;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class PushListenerService_MembersInjector implements MembersInjector<PushListenerService> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public PushListenerService_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<PushListenerService> create(Provider<ProfileInteractor> profileInteractorProvider) {
    return new PushListenerService_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(PushListenerService instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  public static void injectProfileInteractor(PushListenerService instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}
