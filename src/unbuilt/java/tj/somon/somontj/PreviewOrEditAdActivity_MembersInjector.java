/*
 * Injects four interactors into a PreviewOrEditAdActivity through Dagger's MembersInjector
 * contract. The constructor or create stores one Provider per dependency, and injectMembers takes
 * a value from each and passes it to the matching static setter. The static setters assign the
 * activity's fields directly, so those fields must stay non-private and the class must stay in
 * this package.
 */
package tj.somon.somontj;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;

public final class PreviewOrEditAdActivity_MembersInjector
    implements MembersInjector<PreviewOrEditAdActivity> {
  private final Provider<ProfileInteractor> mProfileInteractorProvider;

  private final Provider<CategoryInteractor> mCategoryInteractorProvider;

  private final Provider<SettingsInteractor> settingsInteractorProvider;

  private final Provider<AdvertInteractor> advertInteractorProvider;

  public PreviewOrEditAdActivity_MembersInjector(
      Provider<ProfileInteractor> mProfileInteractorProvider,
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<AdvertInteractor> advertInteractorProvider) {
    this.mProfileInteractorProvider = mProfileInteractorProvider;
    this.mCategoryInteractorProvider = mCategoryInteractorProvider;
    this.settingsInteractorProvider = settingsInteractorProvider;
    this.advertInteractorProvider = advertInteractorProvider;
  }

  /**
   * Same as calling the constructor, but returns the instance typed as a MembersInjector.
   */
  public static MembersInjector<PreviewOrEditAdActivity> create(
      Provider<ProfileInteractor> mProfileInteractorProvider,
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<SettingsInteractor> settingsInteractorProvider,
      Provider<AdvertInteractor> advertInteractorProvider) {
    return new PreviewOrEditAdActivity_MembersInjector(
        mProfileInteractorProvider,
        mCategoryInteractorProvider,
        settingsInteractorProvider,
        advertInteractorProvider);
  }

  /**
   * Calls get() on every provider each time it runs, so whether the activity receives shared or
   * fresh instances depends on how the providers are scoped. The order is profile, category,
   * settings, advert.
   */
  @Override
  public void injectMembers(PreviewOrEditAdActivity instance) {
    injectMProfileInteractor(instance, mProfileInteractorProvider.get());
    injectMCategoryInteractor(instance, mCategoryInteractorProvider.get());
    injectSettingsInteractor(instance, settingsInteractorProvider.get());
    injectAdvertInteractor(instance, advertInteractorProvider.get());
  }

  /**
   * Can be called without an injector instance to set this one field alone; the value is assigned
   * without a null check.
   */
  public static void injectMProfileInteractor(
      PreviewOrEditAdActivity instance, ProfileInteractor mProfileInteractor) {
    instance.mProfileInteractor = mProfileInteractor;
  }

  public static void injectMCategoryInteractor(
      PreviewOrEditAdActivity instance, CategoryInteractor mCategoryInteractor) {
    instance.mCategoryInteractor = mCategoryInteractor;
  }

  public static void injectSettingsInteractor(
      PreviewOrEditAdActivity instance, SettingsInteractor settingsInteractor) {
    instance.settingsInteractor = settingsInteractor;
  }

  public static void injectAdvertInteractor(
      PreviewOrEditAdActivity instance, AdvertInteractor advertInteractor) {
    instance.advertInteractor = advertInteractor;
  }
}
