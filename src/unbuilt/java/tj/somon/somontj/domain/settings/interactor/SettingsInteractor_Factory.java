/*
 * Builds SettingsInteractor objects for Dagger from two providers: one for
 * RemoteSettingsRepository and one for SchedulersProvider.
 */
package tj.somon.somontj.domain.settings.interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.settings.repository.RemoteSettingsRepository;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class SettingsInteractor_Factory implements Factory<SettingsInteractor> {
  private final Provider<RemoteSettingsRepository> remoteRepositoryProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public SettingsInteractor_Factory(
      Provider<RemoteSettingsRepository> remoteRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public SettingsInteractor get() {
    // Asks both providers on every call and returns a new SettingsInteractor each time. This
    // factory keeps no instance of its own.
    return newInstance(remoteRepositoryProvider.get(), schedulersProvider.get());
  }

  /**
   * Static entry point for wiring code; it does the same as calling the constructor with the two
   * providers.
   */
  public static SettingsInteractor_Factory create(
      Provider<RemoteSettingsRepository> remoteRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new SettingsInteractor_Factory(remoteRepositoryProvider, schedulersProvider);
  }

  /**
   * Builds the interactor straight from dependencies the caller already holds, skipping the
   * providers entirely.
   */
  public static SettingsInteractor newInstance(
      RemoteSettingsRepository remoteRepository, SchedulersProvider schedulersProvider) {
    return new SettingsInteractor(remoteRepository, schedulersProvider);
  }
}
