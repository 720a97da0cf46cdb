/*
 * Builds DeviceRepository instances for Dagger from six providers: the ApiService, the
 * SchedulersProvider, the PrefManager, an Android Context, a Gson instance and an OkHttpClient.
 * get() resolves every provider in that fixed order and passes the results to newInstance, which
 * calls the DeviceRepository constructor. create() assembles the factory from the same six
 * providers. The factory holds only providers and never a built repository, so each get() call
 * produces a new DeviceRepository.
 */
package tj.somon.somontj.model.repository.device;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.retrofit.ApiService;

public final class DeviceRepository_Factory implements Factory<DeviceRepository> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<PrefManager> prefManagerProvider;

  /**
   * The Context comes from a provider like the other dependencies, so which Context the repository
   * receives is decided where that provider is bound.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DeviceRepository_Factory(Provider<ApiService> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.apiProvider = apiProvider;
    this.schedulersProvider = schedulersProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DeviceRepository get() {
    // All six provider get() calls run before the constructor, so a failure in any one of them
    // stops construction.
    return newInstance(apiProvider.get(), schedulersProvider.get(), prefManagerProvider.get(), contextProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  public static DeviceRepository_Factory create(Provider<ApiService> apiProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<PrefManager> prefManagerProvider, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new DeviceRepository_Factory(apiProvider, schedulersProvider, prefManagerProvider, contextProvider, gsonProvider, okHttpClientProvider);
  }

  public static DeviceRepository newInstance(ApiService api, SchedulersProvider schedulers,
      PrefManager prefManager, Context context, Gson gson, OkHttpClient okHttpClient) {
    return new DeviceRepository(api, schedulers, prefManager, context, gson, okHttpClient);
  }
}
