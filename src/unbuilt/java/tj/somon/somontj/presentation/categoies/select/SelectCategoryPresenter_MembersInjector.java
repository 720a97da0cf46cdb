/*
 * Assigns four dependencies into the fields of an existing SelectCategoryPresenter: the category
 * interactor, schedulers, resource manager and message notifier. injectMembers asks each stored
 * Provider for a value and hands it to a static setter that writes the field directly, so those
 * fields must be reachable from this package. The presenter has to exist before injectMembers is
 * called, because the injector never constructs one.
 */
package tj.somon.somontj.presentation.categoies.select;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;
import tj.somon.somontj.model.system.message.SystemMessageNotifier;

/**
 * Holds the four providers and no other state, so one injector can wire any number of presenters
 * one after another.
 */
@SuppressWarnings("unchecked")
public final class SelectCategoryPresenter_MembersInjector
    implements MembersInjector<SelectCategoryPresenter> {
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<SystemMessageNotifier> systemMessageNotifierProvider;

  public SelectCategoryPresenter_MembersInjector(
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.schedulersProvider = schedulersProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.systemMessageNotifierProvider = systemMessageNotifierProvider;
  }

  @Override
  public void injectMembers(SelectCategoryPresenter instance) {
    // Order is interactor, schedulers, resources, then notifier. If a provider throws, the fields
    // before it are already set, and the ones after it keep whatever values they had.
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
    injectSchedulers(instance, schedulersProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectSystemMessageNotifier(instance, systemMessageNotifierProvider.get());
  }

  /**
   * Takes the same four providers in the same order as the constructor and returns them behind the
   * MembersInjector interface.
   */
  public static MembersInjector<SelectCategoryPresenter> create(
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<SystemMessageNotifier> systemMessageNotifierProvider) {
    return new SelectCategoryPresenter_MembersInjector(
        categoryInteractorProvider,
        schedulersProvider,
        resourceManagerProvider,
        systemMessageNotifierProvider);
  }

  /**
   * Overwrites the field unconditionally, including with null.
   */
  public static void injectCategoryInteractor(
      SelectCategoryPresenter instance, CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }

  public static void injectSchedulers(
      SelectCategoryPresenter instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectResourceManager(
      SelectCategoryPresenter instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  /**
   * The notifier type here comes from the tj.somon.somontj.model.system.message package, not the
   * one CategoryPresenter_MembersInjector imports.
   */
  public static void injectSystemMessageNotifier(
      SelectCategoryPresenter instance, SystemMessageNotifier systemMessageNotifier) {
    instance.systemMessageNotifier = systemMessageNotifier;
  }
}
