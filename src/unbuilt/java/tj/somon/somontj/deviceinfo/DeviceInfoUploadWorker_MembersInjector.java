/*
 * Fills DeviceInfoUploadWorker's deviceInteractor field from a provider. injectMembers pulls a
 * value from the provider on each call and hands it to the static setter, which can also be called
 * directly with a ready interactor. The setter writes the field directly, so the field must not be
 * private.
 */
package tj.somon.somontj.deviceinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.launch.DeviceInteractor;

public final class DeviceInfoUploadWorker_MembersInjector
    implements MembersInjector<DeviceInfoUploadWorker> {
  private final Provider<DeviceInteractor> deviceInteractorProvider;

  public DeviceInfoUploadWorker_MembersInjector(
      Provider<DeviceInteractor> deviceInteractorProvider) {
    this.deviceInteractorProvider = deviceInteractorProvider;
  }

  public static MembersInjector<DeviceInfoUploadWorker> create(
      Provider<DeviceInteractor> deviceInteractorProvider) {
    return new DeviceInfoUploadWorker_MembersInjector(deviceInteractorProvider);
  }

  @Override
  public void injectMembers(DeviceInfoUploadWorker instance) {
    injectDeviceInteractor(instance, deviceInteractorProvider.get());
  }

  public static void injectDeviceInteractor(DeviceInfoUploadWorker instance,
      DeviceInteractor deviceInteractor) {
    instance.deviceInteractor = deviceInteractor;
  }
}
