/*
 * Supplies RemoteSettingsRepository instances to Dagger by combining an ApiService provider with
 * an Android Context provider.
 */
package tj.somon.somontj.domain.settings.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.retrofit.ApiService;

public final class RemoteSettingsRepository_Factory implements Factory<RemoteSettingsRepository> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> contextProvider;

  public RemoteSettingsRepository_Factory(
      Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteSettingsRepository get() {
    // Each call reads both providers again and builds a fresh repository; nothing is cached here.
    return newInstance(apiServiceProvider.get(), contextProvider.get());
  }

  /**
   * Wraps the two providers in a new factory, the same as the constructor.
   */
  public static RemoteSettingsRepository_Factory create(
      Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    return new RemoteSettingsRepository_Factory(apiServiceProvider, contextProvider);
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static RemoteSettingsRepository newInstance(ApiService apiService, Context context) {
    return new RemoteSettingsRepository(apiService, context);
  }
}
