/*
 * Sets a LogInActivity's settingsInteractor field from a stored Provider. create and the
 * constructor only keep the provider. Nothing is obtained until injectMembers runs, which calls
 * get() and hands the result to the static injectSettingsInteractor.
 */
package tj.somon.somontj.ui.login;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;

public final class LogInActivity_MembersInjector implements MembersInjector<LogInActivity> {
  private final Provider<SettingsInteractor> settingsInteractorProvider;

  public LogInActivity_MembersInjector(Provider<SettingsInteractor> settingsInteractorProvider) {
    this.settingsInteractorProvider = settingsInteractorProvider;
  }

  public static MembersInjector<LogInActivity> create(
      Provider<SettingsInteractor> settingsInteractorProvider) {
    return new LogInActivity_MembersInjector(settingsInteractorProvider);
  }

  @Override
  public void injectMembers(LogInActivity instance) {
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
  }

  /**
   * Static, so the field can be set from an existing SettingsInteractor without going through the
   * provider.
   */
  public static void injectSettingsInteractor(LogInActivity instance,
      SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }
}
