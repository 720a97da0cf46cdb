/*
 * Sets the profileInteractor and errorHandler fields of a LogInVerifyFragment from two stored
 * Providers. Its public static setters are the shared entry point. The injectors for
 * LogInPinCodeFragment, LogInVerifyCallCodeFragment and LogInVerifySmsCodeFragment call them
 * directly with their own instances, so these two methods decide how the fields of all four
 * fragment types get written.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class LogInVerifyFragment_MembersInjector implements MembersInjector<LogInVerifyFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public LogInVerifyFragment_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LogInVerifyFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new LogInVerifyFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(LogInVerifyFragment instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field directly, and the new value replaces any earlier one without a check.
   */
  public static void injectProfileInteractor(LogInVerifyFragment instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  public static void injectErrorHandler(LogInVerifyFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
