/*
 * Supplies ReportActivity's profileInteractor through Dagger's MembersInjector. The stored
 * Provider is asked for a value on each injectMembers call, and the static setter writes that
 * value into the activity's field.
 */
package tj.somon.somontj;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public ReportActivity_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<ReportActivity> create(
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new ReportActivity_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  /**
   * Assigns the value directly without a null check, so the field must stay non-private and in
   * this package.
   */
  public static void injectProfileInteractor(
      ReportActivity instance, ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}
