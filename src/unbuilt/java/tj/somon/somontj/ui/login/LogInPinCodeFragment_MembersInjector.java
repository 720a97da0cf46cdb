/*
 * Injects a LogInPinCodeFragment by reusing the static setters of
 * LogInVerifyFragment_MembersInjector, which write the profileInteractor and errorHandler fields
 * declared for LogInVerifyFragment. Passing the instance there compiles only because
 * LogInPinCodeFragment is a LogInVerifyFragment, so no setters of its own exist here.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class LogInPinCodeFragment_MembersInjector implements MembersInjector<LogInPinCodeFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public LogInPinCodeFragment_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LogInPinCodeFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new LogInPinCodeFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(LogInPinCodeFragment instance) {
    // Renaming or moving those fields in LogInVerifyFragment changes this injection too.
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
  }
}
