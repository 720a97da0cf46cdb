package tj.somon.somontj.presentation.categoies.select;

import dagger.internal.Provider;

import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.FlowRouter;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.model.system.message.SystemMessageNotifier;

/**
 * Builds with five values chosen per call, then sets four injected fields. It is not itself a
 * Provider, because those per-call values have no injected source.
 */
public final class SelectCategoryPresenter_Factory {
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ResourceManager> resourcesProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  public SelectCategoryPresenter_Factory(
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ResourceManager> resourcesProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.resourcesProvider = resourcesProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
  }

  /**
   * The last three parameters are all boolean and in a fixed order. Swapping showAllCategory,
   * showEmptyCategory or isCheckPermissions still compiles but silently passes the wrong flags.
   */
  public SelectCategoryPresenter get(FlowRouter router, int categoryId, boolean showAllCategory,
      boolean showEmptyCategory, boolean isCheckPermissions) {
    // The four providers are asked in declared order after the presenter is built. router and
    // categoryId pass through unchecked, so a null router is not caught here.
    SelectCategoryPresenter instance = newInstance(router, categoryId, showAllCategory, showEmptyCategory, isCheckPermissions);
    SelectCategoryPresenter_MembersInjector.injectCategoryInteractor(instance, categoryInteractorProvider.get());
    SelectCategoryPresenter_MembersInjector.injectSchedulers(instance, schedulersProvider.get());
    SelectCategoryPresenter_MembersInjector.injectResourceManager(instance, resourcesProvider.get());
    SelectCategoryPresenter_MembersInjector.injectSystemMessageNotifier(instance, systemMessageNotifierProvider.get());
    return instance;
  }

  public static SelectCategoryPresenter newInstance(
      FlowRouter router, int categoryId, boolean showAllCategory, boolean showEmptyCategory,
      boolean isCheckPermissions) {
    return new SelectCategoryPresenter(router, categoryId, showAllCategory, showEmptyCategory, isCheckPermissions);
  }
}
