/*
 * Dagger members injector that fills AdRubricFragment's presenter and router fields from their
 * providers. injectMembers calls get on each provider once per injection, setting the presenter
 * first and then the router. The static setters let a component assign a single field directly,
 * which is why both fields in the fragment are not private.
 */
package tj.somon.somontj.presentation.createadvert.rubric;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdRubricFragment_MembersInjector
    implements MembersInjector<AdRubricFragment> {
  private final Provider<AdRubricContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdRubricFragment_MembersInjector(
      Provider<AdRubricContract.Presenter> presenterProvider, Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdRubricFragment> create(
      Provider<AdRubricContract.Presenter> presenterProvider, Provider<Router> routerProvider) {
    return new AdRubricFragment_MembersInjector(presenterProvider, routerProvider);
  }

  @Override
  public void injectMembers(AdRubricFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(
      AdRubricFragment instance, AdRubricContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(
      AdRubricFragment instance, Router router) {
    instance.router = router;
  }
}
