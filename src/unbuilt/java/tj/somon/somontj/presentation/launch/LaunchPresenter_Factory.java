/*
 * Builds LaunchPresenter instances on request. get() calls the no-argument constructor, then sets
 * the schedulers, device interactor and resource manager fields through the static methods of
 * LaunchPresenter_MembersInjector, in that order. Each of the three providers is asked for a value
 * on every get() call, so whether those values are shared depends on how the providers are bound.
 */
package tj.somon.somontj.presentation.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.launch.DeviceInteractor;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class LaunchPresenter_Factory implements Factory<LaunchPresenter> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public LaunchPresenter_Factory(Provider<SchedulersProvider> schedulersProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<ResourceManager> resourceManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  @Override
  public LaunchPresenter get() {
    // The presenter takes no constructor arguments, so all three dependencies arrive after
    // construction; the constructor cannot use them.
    LaunchPresenter instance = newInstance();
    LaunchPresenter_MembersInjector.injectSchedulers(instance, schedulersProvider.get());
    LaunchPresenter_MembersInjector.injectDeviceInteractor(instance, deviceInteractorProvider.get());
    LaunchPresenter_MembersInjector.injectResourceManager(instance, resourceManagerProvider.get());
    return instance;
  }

  public static LaunchPresenter_Factory create(Provider<SchedulersProvider> schedulersProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<ResourceManager> resourceManagerProvider) {
    return new LaunchPresenter_Factory(schedulersProvider, deviceInteractorProvider, resourceManagerProvider);
  }

  /**
   * Static, so a caller can build a presenter without a factory object; the three fields stay
   * unassigned until the injector's methods are called.
   */
  public static LaunchPresenter newInstance() {
    return new LaunchPresenter();
  }
}
