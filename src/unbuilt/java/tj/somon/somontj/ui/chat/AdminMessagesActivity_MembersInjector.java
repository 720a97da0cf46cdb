/*
 * Sets the activity's ProfileInteractor field from a Provider. injectMembers asks the provider for
 * an instance on each call and writes it straight to the package-private field.
 */
package tj.somon.somontj.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class AdminMessagesActivity_MembersInjector
    implements MembersInjector<AdminMessagesActivity> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public AdminMessagesActivity_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<AdminMessagesActivity> create(
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new AdminMessagesActivity_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(AdminMessagesActivity instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  /**
   * Lets a caller inject a given instance without a provider; it can write the field directly
   * because both classes share a package.
   */
  public static void injectProfileInteractor(AdminMessagesActivity instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}
