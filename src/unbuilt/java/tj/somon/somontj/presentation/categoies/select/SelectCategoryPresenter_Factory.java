package tj.somon.somontj.presentation.categoies.select;

import dagger.internal.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.repository.PermissionsRepository;
import tj.somon.somontj.model.system.FlowRouter;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.model.system.message.SystemMessageNotifier;

/**
 * Combines six injected dependencies with five values chosen per call. It is not itself a
 * Provider, because those per-call values have no injected source.
 */
public final class SelectCategoryPresenter_Factory {
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ResourceManager> resourcesProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  private final Provider<PermissionsRepository> permissionsRepositoryProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  public SelectCategoryPresenter_Factory(
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ResourceManager> resourcesProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider,
      Provider<PermissionsRepository> permissionsRepositoryProvider,
      Provider<ProfileInteractor> profileInteractorProvider) {
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.resourcesProvider = resourcesProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
    this.permissionsRepositoryProvider = permissionsRepositoryProvider;
    this.profileInteractorProvider = profileInteractorProvider;
  }

  /**
   * The last three parameters are all boolean and in a fixed order. Swapping showAllCategory,
   * showEmptyCategory or isCheckPermissions still compiles but silently passes the wrong flags.
   */
  public SelectCategoryPresenter get(FlowRouter router, int categoryId, boolean showAllCategory,
      boolean showEmptyCategory, boolean isCheckPermissions) {
    // The six providers are asked in declared order before the presenter is built. router and
    // categoryId pass through unchecked, so a null router is not caught here.
    return newInstance(categoryInteractorProvider.get(), schedulersProvider.get(), resourcesProvider.get(), systemMessageNotifierProvider.get(), permissionsRepositoryProvider.get(), profileInteractorProvider.get(), router, categoryId, showAllCategory, showEmptyCategory, isCheckPermissions);
  }

  public static SelectCategoryPresenter newInstance(
      CategoryInteractor categoryInteractor, SchedulersProvider schedulers,
      ResourceManager resources, SystemMessageNotifier systemMessageNotifier,
      PermissionsRepository permissionsRepository, ProfileInteractor profileInteractor,
      FlowRouter router, int categoryId, boolean showAllCategory, boolean showEmptyCategory,
      boolean isCheckPermissions) {
    return new SelectCategoryPresenter(categoryInteractor, schedulers, resources, systemMessageNotifier, permissionsRepository, profileInteractor, router, categoryId, showAllCategory, showEmptyCategory, isCheckPermissions);
  }
}
