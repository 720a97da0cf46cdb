/*
 * Produces VerifyPhoneViewModel objects. The constructor only stores the settings repository
 * provider, and each get resolves it again before newInstance calls the view model constructor.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.verify;

import dagger.internal.Provider;

import tj.somon.somontj.domain.settings.repository.SettingsRepository;

public final class VerifyPhoneViewModel_Factory {
  private Provider<SettingsRepository> settingsRepositoryProvider;

  public VerifyPhoneViewModel_Factory(
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * The repository is requested at call time, not at construction.
   */
  public VerifyPhoneViewModel get() {
    return newInstance(settingsRepositoryProvider.get());
  }

  public static VerifyPhoneViewModel newInstance(SettingsRepository settingsRepository) {
    return new VerifyPhoneViewModel(settingsRepository);
  }
}
