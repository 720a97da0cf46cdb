/*
 * Sets a LogInFragment's profileInteractor and errorHandler fields from two stored Providers.
 * injectMembers fetches one value from each provider and passes it to the matching static setter,
 * first the interactor and then the error handler. The static setters can also be called on their
 * own to assign a given instance directly.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class LogInFragment_MembersInjector implements MembersInjector<LogInFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public LogInFragment_MembersInjector(Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LogInFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new LogInFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(LogInFragment instance) {
    // The interactor is assigned before the error handler, so if a provider throws, any field
    // after it stays unset.
    injectProfileInteractor(instance, profileInteractorProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  public static void injectProfileInteractor(LogInFragment instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  public static void injectErrorHandler(LogInFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
