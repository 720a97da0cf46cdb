/*
 * Creates AddNewPhoneViewModel objects from a settings repository that is requested from its
 * provider on every get, not at construction. newInstance wraps the constructor for callers that
 * already hold a repository.
 */
package tj.somon.somontj.ui.settings.presentation.addnewphone.add;

import dagger.internal.Provider;

import tj.somon.somontj.domain.settings.repository.SettingsRepository;

public final class AddNewPhoneViewModel_Factory {
    private Provider<SettingsRepository> settingsRepositoryProvider;

    public AddNewPhoneViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    public AddNewPhoneViewModel get() {
        return newInstance(settingsRepositoryProvider.get());
    }

    public static AddNewPhoneViewModel newInstance(SettingsRepository settingsRepository) {
        return new AddNewPhoneViewModel(settingsRepository);
    }
}
