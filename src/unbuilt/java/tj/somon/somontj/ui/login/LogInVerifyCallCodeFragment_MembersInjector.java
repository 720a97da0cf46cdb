/*
 * Supplies a LogInVerifyCallCodeFragment with a ProfileInteractor and an ErrorHandler, each taken
 * from its Provider when injectMembers runs. The assignment is delegated to
 * LogInVerifyFragment_MembersInjector. Its static setters accept this fragment as a
 * LogInVerifyFragment and set the fields held by that type.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class LogInVerifyCallCodeFragment_MembersInjector implements MembersInjector<LogInVerifyCallCodeFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public LogInVerifyCallCodeFragment_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LogInVerifyCallCodeFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new LogInVerifyCallCodeFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(LogInVerifyCallCodeFragment instance) {
    // Both values come from fresh get() calls each time. The interactor is set first and the error
    // handler second.
    LogInVerifyFragment_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    LogInVerifyFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
  }
}
