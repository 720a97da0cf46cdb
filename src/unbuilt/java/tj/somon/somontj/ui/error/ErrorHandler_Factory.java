/*
 * Dagger factory that builds ErrorHandler from a ResourceManager provider.
 */
package tj.somon.somontj.ui.error;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.system.ResourceManager;

public final class ErrorHandler_Factory implements Factory<ErrorHandler> {
  private final Provider<ResourceManager> resourceManagerProvider;

  public ErrorHandler_Factory(Provider<ResourceManager> resourceManagerProvider) {
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public ErrorHandler get() {
    // The provider is read on every call, so each get builds a new ErrorHandler.
    return newInstance(resourceManagerProvider.get());
  }

  public static ErrorHandler_Factory create(Provider<ResourceManager> resourceManagerProvider) {
    return new ErrorHandler_Factory(resourceManagerProvider);
  }

  /**
   * Lets callers that already hold a ResourceManager build one without a provider.
   */
  public static ErrorHandler newInstance(ResourceManager resourceManager) {
    return new ErrorHandler(resourceManager);
  }
}
