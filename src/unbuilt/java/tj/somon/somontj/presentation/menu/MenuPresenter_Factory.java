/*
 * Builds MenuPresenter using both constructor and field injection. get() passes a FlowRouter to
 * the constructor, then sets the schedulers, profile interactor, menu interactor, resource manager
 * and Context through MenuPresenter_MembersInjector's static methods. Six providers are held here;
 * only the router goes through the constructor, which is why the members injector holds five. Each
 * provider is asked once per get() call, in declaration order.
 */
package tj.somon.somontj.presentation.menu;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.profile.ProfileInteractor;
import tj.somon.somontj.model.interactor.menu.MenuInteractor;
import tj.somon.somontj.model.system.FlowRouter;
import tj.somon.somontj.model.system.ResourceManager;
import tj.somon.somontj.model.system.SchedulersProvider;

public final class MenuPresenter_Factory implements Factory<MenuPresenter> {
  /**
   * The router is the only constructor dependency, so it is the one value MenuPresenter can use
   * inside its constructor.
   */
  private final Provider<FlowRouter> routerProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<MenuInteractor> menuInteractorProvider;

  private final Provider<ResourceManager> resourceManagerProvider;

  private final Provider<Context> contextProvider;

  public MenuPresenter_Factory(
      Provider<FlowRouter> routerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<MenuInteractor> menuInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Context> contextProvider) {
    this.routerProvider = routerProvider;
    this.schedulersProvider = schedulersProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.resourceManagerProvider = resourceManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MenuPresenter get() {
    // The FlowRouter is fetched before the other five providers, and the constructor runs before
    // any field is assigned.
    MenuPresenter instance = newInstance(routerProvider.get());
    MenuPresenter_MembersInjector.injectSchedulers(instance, schedulersProvider.get());
    MenuPresenter_MembersInjector.injectProfileInteractor(instance, profileInteractorProvider.get());
    MenuPresenter_MembersInjector.injectMenuInteractor(instance, menuInteractorProvider.get());
    MenuPresenter_MembersInjector.injectResourceManager(instance, resourceManagerProvider.get());
    MenuPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    // Every field has been set by this point; a provider that throws earlier means no presenter is
    // returned.
    return instance;
  }

  public static MenuPresenter_Factory create(
      Provider<FlowRouter> routerProvider,
      Provider<SchedulersProvider> schedulersProvider,
      Provider<ProfileInteractor> profileInteractorProvider,
      Provider<MenuInteractor> menuInteractorProvider,
      Provider<ResourceManager> resourceManagerProvider,
      Provider<Context> contextProvider) {
    return new MenuPresenter_Factory(routerProvider, schedulersProvider, profileInteractorProvider, menuInteractorProvider, resourceManagerProvider, contextProvider);
  }

  /**
   * Takes only the router. The five remaining fields stay unassigned unless the caller injects
   * them.
   */
  public static MenuPresenter newInstance(FlowRouter router) {
    return new MenuPresenter(router);
  }
}
