/*
 * Supplies a PinCodeCreateReenterFragment with a ProfileInteractor and an ErrorHandler by calling
 * get() on two stored Providers and passing the results to the static setters of
 * PinCodeCreateCommonFragment_MembersInjector. Those setters treat the fragment as a
 * PinCodeCreateCommonFragment, so the fields it receives are the ones declared there, shared with
 * PinCodeCreateFragment.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class PinCodeCreateReenterFragment_MembersInjector implements MembersInjector<PinCodeCreateReenterFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PinCodeCreateReenterFragment_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<PinCodeCreateReenterFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PinCodeCreateReenterFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(PinCodeCreateReenterFragment instance) {
    // Nothing is injected until this method is called, because create only wraps the providers.
    PinCodeCreateCommonFragment_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    PinCodeCreateCommonFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
  }
}
