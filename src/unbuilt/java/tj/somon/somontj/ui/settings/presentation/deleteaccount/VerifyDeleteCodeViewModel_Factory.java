/*
 * Produces VerifyDeleteCodeViewModel objects. The settings repository provider is stored at
 * construction and resolved only when get runs, then passed to newInstance, which calls the view
 * model constructor.
 */
package tj.somon.somontj.ui.settings.presentation.deleteaccount;

import dagger.internal.Provider;

import tj.somon.somontj.domain.settings.repository.SettingsRepository;

public final class VerifyDeleteCodeViewModel_Factory {
  private Provider<SettingsRepository> settingsRepositoryProvider;

  public VerifyDeleteCodeViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * Each call constructs a separate view model instance.
   */
  public VerifyDeleteCodeViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static VerifyDeleteCodeViewModel newInstance(SettingsRepository settingsRepository) {
    return new VerifyDeleteCodeViewModel(settingsRepository);
  }
}
