/*
 * Sets the profileInteractor and errorHandler fields of a PinCodeCreateCommonFragment from two
 * stored Providers. Its static setters are also called by the injectors for PinCodeCreateFragment
 * and PinCodeCreateReenterFragment, so those subtypes receive their values through the fields
 * declared here. injectMembers takes one value from each provider per call, interactor first.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.ui.error.ErrorHandler;

public final class PinCodeCreateCommonFragment_MembersInjector implements MembersInjector<PinCodeCreateCommonFragment> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  public PinCodeCreateCommonFragment_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<PinCodeCreateCommonFragment> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<ErrorHandler> errorHandlerProvider) {
    return new PinCodeCreateCommonFragment_MembersInjector(profileInteractorProvider, errorHandlerProvider);
  }

  @Override
  public void injectMembers(PinCodeCreateCommonFragment instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Public and static, so other injectors can assign a ProfileInteractor they already hold without
   * a Provider.
   */
  public static void injectProfileInteractor(PinCodeCreateCommonFragment instance,
      ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  /**
   * Overwrites any error handler already set, and no null check is made.
   */
  public static void injectErrorHandler(PinCodeCreateCommonFragment instance,
      ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
