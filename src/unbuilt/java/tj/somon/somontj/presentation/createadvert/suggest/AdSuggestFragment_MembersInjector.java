/*
 * Dagger members injector that fills AdSuggestFragment's router and presenter fields from their
 * providers, setting the router first and then the presenter. injectMembers calls get on each
 * provider once per injection, and the static setters let a component assign a single field. The
 * fragment's onCreate depends on this running before it hands arguments to the presenter.
 */
package tj.somon.somontj.presentation.createadvert.suggest;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdSuggestFragment_MembersInjector
    implements MembersInjector<AdSuggestFragment> {
  private final Provider<Router> routerProvider;

  private final Provider<AdSuggestContract.Presenter> presenterProvider;

  public AdSuggestFragment_MembersInjector(
      Provider<Router> routerProvider, Provider<AdSuggestContract.Presenter> presenterProvider) {
    this.routerProvider = routerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdSuggestFragment> create(
      Provider<Router> routerProvider, Provider<AdSuggestContract.Presenter> presenterProvider) {
    return new AdSuggestFragment_MembersInjector(routerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AdSuggestFragment instance) {
    injectRouter(instance, routerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectRouter(AdSuggestFragment instance, Router router) {
    instance.router = router;
  }

  public static void injectPresenter(
      AdSuggestFragment instance, AdSuggestContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
