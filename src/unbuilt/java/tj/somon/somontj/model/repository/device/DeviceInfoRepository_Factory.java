/*
 * Supplies DeviceInfoRepository instances through a Provider. Each get() asks the Context,
 * DeviceApiService and PrefManager providers once, in constructor-argument order, and forwards the
 * three values to newInstance.
 */
package tj.somon.somontj.model.repository.device;

import android.content.Context;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.retrofit.devicekey.DeviceApiService;

public final class DeviceInfoRepository_Factory implements Provider<DeviceInfoRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceApiService> apiProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public DeviceInfoRepository_Factory(Provider<Context> contextProvider,
      Provider<DeviceApiService> apiProvider, Provider<PrefManager> prefManagerProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public DeviceInfoRepository get() {
    return newInstance(contextProvider.get(), apiProvider.get(), prefManagerProvider.get());
  }

  /**
   * This static entry point takes ready values instead of providers, so code that already holds
   * the dependencies can build the repository without a factory instance.
   */
  public static DeviceInfoRepository newInstance(Context context, DeviceApiService api,
      PrefManager prefManager) {
    return new DeviceInfoRepository(context, api, prefManager);
  }
}
