/*
 * Gives a LogInVerifySmsCodeFragment its ProfileInteractor and ErrorHandler by fetching each from
 * a stored Provider and handing it to the static setters of LogInVerifyFragment_MembersInjector.
 * Those setters take a LogInVerifyFragment, so this fragment's two fields are the ones that type
 * declares.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class LogInVerifySmsCodeFragment_MembersInjector implements MembersInjector<LogInVerifySmsCodeFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public LogInVerifySmsCodeFragment_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LogInVerifySmsCodeFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new LogInVerifySmsCodeFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(LogInVerifySmsCodeFragment instance) {
    // A provider that throws leaves the error handler unset, since it is injected second.
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
  }
}
