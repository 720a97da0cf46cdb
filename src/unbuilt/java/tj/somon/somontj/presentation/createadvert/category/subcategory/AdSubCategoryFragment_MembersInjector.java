/*
 * Dagger members injector that fills the fragment's presenter and router fields, taking a value
 * from each provider on every injectMembers call.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AdSubCategoryFragment_MembersInjector implements MembersInjector<AdSubCategoryFragment> {
  private final Provider<AdSubCategoryContract.Presenter> presenterProvider;

  private final Provider<Router> routerProvider;

  public AdSubCategoryFragment_MembersInjector(Provider<AdSubCategoryContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    this.presenterProvider = presenterProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AdSubCategoryFragment> create(
      Provider<AdSubCategoryContract.Presenter> presenterProvider,
      Provider<Router> routerProvider) {
    return new AdSubCategoryFragment_MembersInjector(presenterProvider, routerProvider);
  }

  @Override
  public void injectMembers(AdSubCategoryFragment instance) {
    // Sets the presenter first and then the router. The static setters below let callers set
    // either field on its own, and they assign the fields directly, so those fields must stay
    // visible to this package.
    injectPresenter(instance, presenterProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectPresenter(AdSubCategoryFragment instance,
      AdSubCategoryContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectRouter(AdSubCategoryFragment instance, Router router) {
    instance.router = router;
  }
}
