/*
 * Builds SettingsViewModel instances from five injected dependencies plus a currentThemeCode
 * chosen by the caller. Each get call pulls a value from every Provider and forwards them to
 * newInstance, which invokes the constructor directly. The Providers are queried on every call, so
 * whether two view models share a dependency depends on how each provider is bound.
 */
package tj.somon.somontj.ui.settings.presentation.settings;

import com.syverix.repository.emongolia.EmongoliaRepository;

import dagger.internal.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.domain.settings.repository.SettingsRepository;
import tj.somon.somontj.model.system.PrefManager;

public final class SettingsViewModel_Factory {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<EmongoliaRepository> emongoliaRepositoryProvider;

  public SettingsViewModel_Factory(Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<PrefManager> prefManagerProvider,
      Provider<EmongoliaRepository> emongoliaRepositoryProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.emongoliaRepositoryProvider = emongoliaRepositoryProvider;
  }

  public SettingsViewModel get(int currentThemeCode) {
    // The providers are queried in field order and the theme code goes last, which is the order
    // the constructor expects.
    return newInstance(settingsInteractorProvider.get(), settingsRepositoryProvider.get(), profileInteractorProvider.get(), prefManagerProvider.get(), emongoliaRepositoryProvider.get(), currentThemeCode);
  }

  /**
   * Being static, this can build a view model from dependencies the caller already holds, with no
   * providers involved.
   */
  public static SettingsViewModel newInstance(SettingsInteractor settingsInteractor,
      SettingsRepository settingsRepository, ProfileInteractor profileInteractor,
      PrefManager prefManager, EmongoliaRepository emongoliaRepository, int currentThemeCode) {
    return new SettingsViewModel(settingsInteractor, settingsRepository, profileInteractor, prefManager, emongoliaRepository, currentThemeCode);
  }
}
