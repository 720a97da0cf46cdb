/*
 * Fills the profileInteractor field of a ChangeNameDialogFragment from a Provider held by this
 * injector. The field is assigned directly, so it must be visible within this package. The value
 * is present only after injectMembers runs, not when the injector is created.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class ChangeNameDialogFragment_MembersInjector implements MembersInjector<ChangeNameDialogFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  public ChangeNameDialogFragment_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
  }

  public static MembersInjector<ChangeNameDialogFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider) {
    return new ChangeNameDialogFragment_MembersInjector(profileInteractorProvider);
  }

  @Override
  public void injectMembers(ChangeNameDialogFragment instance) {
    // get() is called on every injection, so each fragment instance asks the provider afresh.
    injectProfileInteractor(instance, profileInteractorProvider.get());
  }

  public static void injectProfileInteractor(ChangeNameDialogFragment instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }
}
