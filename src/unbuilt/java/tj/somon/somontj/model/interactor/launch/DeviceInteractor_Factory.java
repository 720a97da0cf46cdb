/*
 * Builds DeviceInteractor objects for Dagger by keeping one Provider for each constructor
 * dependency and resolving all three when an instance is requested. get() pulls a
 * SchedulersProvider, a DeviceRepository and a PrefManager from its providers and passes them to
 * newInstance, which calls the constructor directly. create() is the static way to wire the
 * factory from providers. Nothing is cached here, so every get() call constructs a fresh
 * DeviceInteractor.
 */
package tj.somon.somontj.model.interactor.launch;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.model.repository.device.DeviceRepository;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class DeviceInteractor_Factory implements Factory<DeviceInteractor> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public DeviceInteractor_Factory(Provider<SchedulersProvider> schedulersProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.schedulersProvider = schedulersProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public DeviceInteractor get() {
    // The providers are resolved in the constructor's parameter order, once for each call.
    return newInstance(schedulersProvider.get(), deviceRepositoryProvider.get(), prefManagerProvider.get());
  }

  public static DeviceInteractor_Factory create(Provider<SchedulersProvider> schedulersProvider,
      Provider<DeviceRepository> deviceRepositoryProvider,
      Provider<PrefManager> prefManagerProvider) {
    return new DeviceInteractor_Factory(schedulersProvider, deviceRepositoryProvider, prefManagerProvider);
  }

  public static DeviceInteractor newInstance(SchedulersProvider schedulers,
      DeviceRepository deviceRepository, PrefManager prefManager) {
    return new DeviceInteractor(schedulers, deviceRepository, prefManager);
  }
}
