/*
 * Dagger members injector for SettingsActivity. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and writes it straight into the activity's
 * fields. The static inject methods set a single field without an injector instance, and create is
 * the factory that builds the injector from the two providers.
 */
package tj.somon.somontj.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<SavedSearchInteractor> savedSearchInteractorProvider;

  public SettingsActivity_MembersInjector(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SavedSearchInteractor> savedSearchInteractorProvider) {
    this.profileInteractorProvider = profileInteractorProvider;
    this.savedSearchInteractorProvider = savedSearchInteractorProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<SavedSearchInteractor> savedSearchInteractorProvider) {
    return new SettingsActivity_MembersInjector(profileInteractorProvider, savedSearchInteractorProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectProfileInteractor(instance, profileInteractorProvider.get());
    injectSavedSearchInteractor(instance, savedSearchInteractorProvider.get());
  }

  public static void injectProfileInteractor(SettingsActivity instance,
      ProfileInteractor profileInteractor) {
    // The field is assigned directly, which is why the injected fields in SettingsActivity are not
    // private.
    instance.profileInteractor = profileInteractor;
  }

  public static void injectSavedSearchInteractor(SettingsActivity instance,
      SavedSearchInteractor savedSearchInteractor) {
    instance.savedSearchInteractor = savedSearchInteractor;
  }
}
