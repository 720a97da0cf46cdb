/*
 * Injects a PinCodeCreateFragment through the static setters of
 * PinCodeCreateCommonFragment_MembersInjector. Those setters accept it as a
 * PinCodeCreateCommonFragment and write the profileInteractor and errorHandler fields held by that
 * type. This class only stores the two Providers and takes one value from each on every
 * injectMembers call.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class PinCodeCreateFragment_MembersInjector implements MembersInjector<PinCodeCreateFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PinCodeCreateFragment_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<PinCodeCreateFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PinCodeCreateFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(PinCodeCreateFragment instance) {
    // Order matters only on failure: the interactor is set before the error handler is requested.
    PinCodeCreateCommonFragment_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    PinCodeCreateCommonFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
  }
}
