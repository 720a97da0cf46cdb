/*
 * Fills an AdFloorPlanFragment's presenter and router fields from two providers, calling get() on
 * each when injectMembers runs. The static inject methods assign the fields directly and rely on
 * package access to them.
 */
package tj.somon.somontj.presentation.createadvert.floorplan;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdFloorPlanFragment_MembersInjector implements MembersInjector<AdFloorPlanFragment> {
  /**
   * Source of the presenter; the instance is fetched only at injection time.
   */
  private final Provider<AdFloorPlanContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdFloorPlanFragment_MembersInjector(Provider<AdFloorPlanContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdFloorPlanFragment> create(
      Provider<AdFloorPlanContract.Presenter> presenterProvider, Provider<Router> routerProvider) {
    return new AdFloorPlanFragment_MembersInjector(presenterProvider, routerProvider);
  }

  /**
   * The presenter is assigned before the router.
   */
  @Override
  public void injectMembers(AdFloorPlanFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdFloorPlanFragment instance,
      AdFloorPlanContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(AdFloorPlanFragment instance, Router router) {
    instance.router = router;
  }
}
