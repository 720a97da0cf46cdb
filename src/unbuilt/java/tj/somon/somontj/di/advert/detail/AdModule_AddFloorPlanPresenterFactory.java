/*
 * Factory for AdFloorPlanContract.Presenter that delegates to addFloorPlanPresenter on a held
 * AdModule. Each get reads the profile, category and scheduler providers in that order and calls
 * the static helper, so a new presenter is built on every call. The helper can also be used
 * directly with values already resolved.
 */
package tj.somon.somontj.di.advert.detail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.presentation.createadvert.floorplan.AdFloorPlanContract;

public final class AdModule_AddFloorPlanPresenterFactory implements Factory<AdFloorPlanContract.Presenter> {
  private final AdModule module;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  /**
   * Only stores the module and providers; nothing is resolved until get.
   */
  public AdModule_AddFloorPlanPresenterFactory(
      AdModule module,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.module = module;
    this.profileInteractorProvider = profileInteractorProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  /**
   * Provider values are read at each call rather than once, so no presenter or dependency is
   * reused by this factory.
   */
  @Override
  public AdFloorPlanContract.Presenter get() {
    return addFloorPlanPresenter(
        module, profileInteractorProvider.get(), categoryInteractorProvider.get(), schedulersProvider.get());
  }

  /**
   * Same result as calling the constructor with these arguments.
   */
  public static AdModule_AddFloorPlanPresenterFactory create(
      AdModule module,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new AdModule_AddFloorPlanPresenterFactory(
        module, profileInteractorProvider, categoryInteractorProvider, schedulersProvider);
  }

  public static AdFloorPlanContract.Presenter addFloorPlanPresenter(
      AdModule instance,
      ProfileInteractor interactor,
      CategoryInteractor categoryInteractor,
      SchedulersProvider schedulersProvider) {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message,
    // since the method is not declared @Nullable; a non-null presenter is returned unchanged.
    return Preconditions.checkNotNull(
        instance.addFloorPlanPresenter(interactor, categoryInteractor, schedulersProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
