/*
 * Produces a MenuInteractor from a single preferences provider. get() resolves the provider and
 * newInstance wraps the result, creating a new interactor on every call.
 */
package tj.somon.somontj.model.interactor.menu;

import dagger.internal.Provider;

import tj.somon.somontj.model.system.PrefManager;

public final class MenuInteractor_Factory implements Provider<MenuInteractor> {
  private final Provider<PrefManager> prefProvider;

  public MenuInteractor_Factory(Provider<PrefManager> prefProvider) {
    this.prefProvider = prefProvider;
  }

  @Override
  public MenuInteractor get() {
    return newInstance(prefProvider.get());
  }

  public static MenuInteractor newInstance(PrefManager pref) {
    return new MenuInteractor(pref);
  }
}
