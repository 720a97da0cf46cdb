/*
 * Writes dependencies into a LaunchPresenter that already exists. injectMembers pulls one value
 * from each of three providers and passes it to the static method that assigns the matching field.
 * LaunchPresenter_Factory calls these same static methods right after construction, so both paths
 * write the fields the same way. The order is schedulers, device interactor, resource manager, and
 * no value is checked for null.
 */
package tj.somon.somontj.presentation.launch;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.launch.DeviceInteractor;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class LaunchPresenter_MembersInjector implements MembersInjector<LaunchPresenter> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  public LaunchPresenter_MembersInjector(Provider<SchedulersProvider> schedulersProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<ResourceManager> resourceManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
  }

  public static MembersInjector<LaunchPresenter> create(Provider<SchedulersProvider> schedulersProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<ResourceManager> resourceManagerProvider) {
    return new LaunchPresenter_MembersInjector(schedulersProvider, deviceInteractorProvider, resourceManagerProvider);
  }

  @Override
  public void injectMembers(LaunchPresenter instance) {
    injectSchedulers(instance, schedulersProvider.get());
    injectDeviceInteractor(instance, deviceInteractorProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
  }

  /**
   * Assigns the field directly, so the field cannot be private in LaunchPresenter; it must be
   * visible from this package.
   */
  public static void injectSchedulers(LaunchPresenter instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectDeviceInteractor(LaunchPresenter instance, DeviceInteractor deviceInteractor) {
    instance.deviceInteractor = deviceInteractor;
  }

  public static void injectResourceManager(LaunchPresenter instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }
}
