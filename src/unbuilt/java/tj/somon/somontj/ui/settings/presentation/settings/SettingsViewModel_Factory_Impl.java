/*
 * Implements SettingsViewModel.Factory by forwarding each create call and its theme code to the
 * wrapped factory's get method.
 */
package tj.somon.somontj.ui.settings.presentation.settings;

public final class SettingsViewModel_Factory_Impl implements SettingsViewModel.Factory {
  private final SettingsViewModel_Factory delegateFactory;

  SettingsViewModel_Factory_Impl(SettingsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SettingsViewModel create(int currentThemeCode) {
    return delegateFactory.get(currentThemeCode);
  }
}
