/*
 * Fills an AdFinalStepFragment's presenter and router fields from two providers. injectMembers
 * calls get() on each provider at the moment of injection, so every injection gets whatever
 * instance the provider returns then. The static inject methods assign the fields directly, so
 * those fields must be visible within this package.
 */
package tj.somon.somontj.presentation.createadvert.finalstep;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdFinalStepFragment_MembersInjector implements MembersInjector<AdFinalStepFragment> {
  /**
   * Source of the presenter handed to the fragment; stored as a provider so the instance is only
   * fetched when injectMembers runs.
   */
  private final Provider<AdFinalStepContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdFinalStepFragment_MembersInjector(Provider<AdFinalStepContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdFinalStepFragment> create(
      Provider<AdFinalStepContract.Presenter> presenterProvider, Provider<Router> routerProvider) {
    return new AdFinalStepFragment_MembersInjector(presenterProvider, routerProvider);
  }

  /**
   * The presenter is assigned before the router; each comes from its own provider call.
   */
  @Override
  public void injectMembers(AdFinalStepFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdFinalStepFragment instance,
      AdFinalStepContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(AdFinalStepFragment instance, Router router) {
    instance.router = router;
  }
}
