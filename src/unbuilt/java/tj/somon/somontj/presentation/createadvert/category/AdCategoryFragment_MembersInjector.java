/*
 * Fills the fragment's two injected fields. injectMembers takes one presenter and one router from
 * the providers and assigns them straight to the fragment's package-visible fields, so those
 * fields cannot be private. The static inject methods do the same job for a single field when
 * given a ready value.
 */
package tj.somon.somontj.presentation.createadvert.category;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdCategoryFragment_MembersInjector
    implements MembersInjector<AdCategoryFragment> {
  private final Provider<AdCategoryContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdCategoryFragment_MembersInjector(Provider<AdCategoryContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdCategoryFragment> create(
      Provider<AdCategoryContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    return new AdCategoryFragment_MembersInjector(presenterProvider, routerProvider);
  }

  @Override
  public void injectMembers(AdCategoryFragment instance) {
    // Values are taken from the providers on every call; whether that yields new instances depends
    // on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdCategoryFragment instance,
      AdCategoryContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(AdCategoryFragment instance, Router router) {
    instance.router = router;
  }
}
