/*
 * Sets five fields on an existing MenuPresenter. injectMembers takes one value each from the
 * schedulers, profile interactor, menu interactor, resource manager and Context providers, and
 * passes each to a static method that assigns the matching field. The router is not handled here
 * because MenuPresenter receives it through its constructor, which MenuPresenter_Factory calls.
 * The factory reuses these static methods, so the fields are written the same way on both paths.
 */
package tj.somon.somontj.presentation.menu;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.menu.MenuInteractor;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class MenuPresenter_MembersInjector implements MembersInjector<MenuPresenter> {
  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<MenuInteractor> menuInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Context> contextProvider;

  public MenuPresenter_MembersInjector(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<MenuInteractor> menuInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Context> contextProvider) {
    this.schedulersProvider = schedulersProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<MenuPresenter> create(
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<MenuInteractor> menuInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Context> contextProvider) {
    return new MenuPresenter_MembersInjector(schedulersProvider, profileInteractorProvider, menuInteractorProvider, resourceManagerProvider, contextProvider);
  }

  @Override
  public void injectMembers(MenuPresenter instance) {
    // Assignments run one at a time and are not undone. If a provider throws, the fields set
    // before it keep their new values and the ones after it keep their old ones.
    injectSchedulers(instance, schedulersProvider.get());
    injectProfileInteractor(instance, profileInteractorProvider.get());
    injectMenuInteractor(instance, menuInteractorProvider.get());
    injectResourceManager(instance, resourceManagerProvider.get());
    injectContext(instance, contextProvider.get());
  }

  /**
   * Plain assignment with no null check; a second call replaces the first value.
   */
  public static void injectSchedulers(MenuPresenter instance, SchedulersProvider schedulers) {
    instance.schedulers = schedulers;
  }

  public static void injectProfileInteractor(MenuPresenter instance, ProfileInteractor profileInteractor) {
    instance.profileInteractor = profileInteractor;
  }

  public static void injectMenuInteractor(MenuPresenter instance, MenuInteractor menuInteractor) {
    instance.menuInteractor = menuInteractor;
  }

  /**
   * The field is written directly, so it cannot be private in MenuPresenter.
   */
  public static void injectResourceManager(MenuPresenter instance, ResourceManager resourceManager) {
    instance.resourceManager = resourceManager;
  }

  /**
   * Stores the Context reference as supplied; how long that Context lives is decided by the bound
   * provider.
   */
  public static void injectContext(MenuPresenter instance, Context context) {
    instance.context = context;
  }
}
