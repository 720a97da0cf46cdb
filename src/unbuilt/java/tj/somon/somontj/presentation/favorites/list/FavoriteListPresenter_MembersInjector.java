/*
 * Fills the context, API service and category interactor fields of an existing
 * FavoriteListPresenter from Dagger providers. injectMembers pulls one value from each provider
 * and stores it through the matching static inject method. Those static methods can also be called
 * on their own to set a single field.
 */
package tj.somon.somontj.presentation.favorites.list;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.retrofit.ApiService;

public final class FavoriteListPresenter_MembersInjector
    implements MembersInjector<FavoriteListPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<CategoryInteractor> aCategoryInteractorProvider;

  /**
   * Providers are stored but not called, so nothing is resolved until injectMembers runs.
   */
  public FavoriteListPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CategoryInteractor> aCategoryInteractorProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.aCategoryInteractorProvider = aCategoryInteractorProvider;
  }

  public static MembersInjector<FavoriteListPresenter> create(Provider<Context> contextProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<CategoryInteractor> aCategoryInteractorProvider) {
    return new FavoriteListPresenter_MembersInjector(contextProvider, apiServiceProvider, aCategoryInteractorProvider);
  }

  @Override
  public void injectMembers(FavoriteListPresenter instance) {
    // Values are taken in the order context, API service, category interactor; if one provider
    // throws, the fields after it stay unset.
    injectContext(instance, contextProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectACategoryInteractor(instance, aCategoryInteractorProvider.get());
  }

  public static void injectContext(FavoriteListPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectApiService(FavoriteListPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * Assigns the value as given; a null interactor is stored without any check.
   */
  public static void injectACategoryInteractor(FavoriteListPresenter instance,
      CategoryInteractor aCategoryInteractor) {
    instance.aCategoryInteractor = aCategoryInteractor;
  }
}
