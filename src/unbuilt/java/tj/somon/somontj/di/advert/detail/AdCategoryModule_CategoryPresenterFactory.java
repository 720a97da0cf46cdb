/*
 * Factory that yields an AdCategoryContract.Presenter by calling categoryPresenter on a held
 * AdCategoryModule. The get method pulls one value from each of the four providers in parameter
 * order and passes them to the static categoryPresenter. Nothing is cached, so every call builds a
 * new presenter around the module's view. The static helper can also be called directly with
 * values already in hand.
 */
package tj.somon.somontj.di.advert.detail;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.category.AdCategoryContract;

public final class AdCategoryModule_CategoryPresenterFactory implements Factory<AdCategoryContract.Presenter> {
  private final AdCategoryModule module;

  private final Provider<Resources> resProvider;

  private final Provider<AdvertInteractor> adInteractorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * The module and providers are only stored; no dependency is resolved until get is called.
   */
  public AdCategoryModule_CategoryPresenterFactory(
      AdCategoryModule module,
      Provider<Resources> resProvider,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.resProvider = resProvider;
    this.adInteractorProvider = adInteractorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Provider values are fetched at each call, not when the factory is built, so every presenter
   * gets whatever its providers return at that moment.
   */
  @Override
  public AdCategoryContract.Presenter get() {
    return categoryPresenter(
        module,
        resProvider.get(),
        adInteractorProvider.get(),
        categoryInteractorProvider.get(),
        schedulersProvider.get());
  }

  public static AdCategoryModule_CategoryPresenterFactory create(
      AdCategoryModule module,
      Provider<Resources> resProvider,
      Provider<AdvertInteractor> adInteractorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdCategoryModule_CategoryPresenterFactory(
        module,
        resProvider,
        adInteractorProvider,
        categoryInteractorProvider,
        schedulersProvider);
  }

  public static AdCategoryContract.Presenter categoryPresenter(
      AdCategoryModule instance,
      Resources res,
      AdvertInteractor adInteractor,
      CategoryInteractor categoryInteractor,
      SchedulersProvider schedulersProvider) {
    // A null from the module method becomes a NullPointerException with this message, because the
    // provider method is not declared @Nullable; a non-null presenter is returned as is.
    return Preconditions.checkNotNull(
        instance.categoryPresenter(res, adInteractor, categoryInteractor, schedulersProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
