/*
 * Supplies FavoriteListPresenter objects by calling provideFavoriteListPresenter on the
 * PresenterModule singleton. Four providers (API service, category interactor, lite ad interactor
 * and preferences) are each read once per get() call. Their values are handed to the module
 * method. The module's result is checked for null before it is returned, so this factory never
 * returns null.
 */
package tj.somon.somontj.presentation.favorites.list;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import tj.somon.somontj.model.interactor.ads.LiteAdInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.model.system.PrefManager;
import tj.somon.somontj.retrofit.ApiService;

public final class PresenterModule_ProvideFavoriteListPresenterFactory implements Provider<FavoriteListPresenter> {
  /**
   * The four providers are stored unchanged and called only when a presenter is requested.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<LiteAdInteractor> liteAdInteractorProvider;

  private final Provider<PrefManager> prefManagerProvider;

  public PresenterModule_ProvideFavoriteListPresenterFactory(Provider<ApiService> apiServiceProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<LiteAdInteractor> liteAdInteractorProvider,
      Provider<PrefManager> prefManagerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.liteAdInteractorProvider = liteAdInteractorProvider;
    this.prefManagerProvider = prefManagerProvider;
  }

  @Override
  public FavoriteListPresenter get() {
    // Each call asks every provider again; whether the same dependency objects come back depends
    // on the providers.
    return provideFavoriteListPresenter(apiServiceProvider.get(), categoryInteractorProvider.get(), liteAdInteractorProvider.get(), prefManagerProvider.get());
  }

  public static FavoriteListPresenter provideFavoriteListPresenter(ApiService apiService,
      CategoryInteractor categoryInteractor, LiteAdInteractor liteAdInteractor,
      PrefManager prefManager) {
    // Dagger's checkNotNullFromProvides returns the value unchanged, but throws a
    // NullPointerException if the module method returned null.
    return Preconditions.checkNotNullFromProvides(PresenterModule.INSTANCE.provideFavoriteListPresenter(apiService, categoryInteractor, liteAdInteractor, prefManager));
  }
}
