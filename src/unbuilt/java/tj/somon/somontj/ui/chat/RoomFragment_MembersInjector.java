/*
 * Supplies RoomFragment's profileInteractor field from a Dagger provider. injectMembers takes a
 * fresh value from the provider on each call and hands it to the static helper, which assigns the
 * field directly and can also be called on its own.
 */
package tj.somon.somontj.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class RoomFragment_MembersInjector implements MembersInjector<RoomFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public RoomFragment_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<RoomFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new RoomFragment_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(RoomFragment instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  public static void injectProfileInteractor(RoomFragment instance,
      ProfileInteractor profileInteractor) {
    // Direct assignment requires the fragment's field to be non-private and visible in this
    // package.
    instance.profileInteractor = profileInteractor;
  }
}
