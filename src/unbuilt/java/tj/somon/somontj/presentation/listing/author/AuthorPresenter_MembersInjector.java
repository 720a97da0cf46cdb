/*
 * Fills four fields of an AuthorPresenter the caller has already constructed: the category
 * interactor, advert interactor, API service and an Android Context. injectMembers draws one value
 * from each provider and hands it to the matching static method, which assigns the field directly.
 * Until injectMembers runs, these fields hold whatever the presenter's constructor left in them.
 * Each field keeps its declared name, mCategoryInteractor and aContext included, and each inject
 * method follows that name.
 */
package tj.somon.somontj.presentation.listing.author;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;
import tj.somon.somontj.retrofit.ApiService;

public final class AuthorPresenter_MembersInjector implements MembersInjector<AuthorPresenter> {
  private final Provider<CategoryInteractor> mCategoryInteractorProvider;

  private final Provider<AdvertInteractor> advertInteractorProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<Context> aContextProvider;

  public AuthorPresenter_MembersInjector(
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<AdvertInteractor> advertInteractorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> aContextProvider) {
    this.mCategoryInteractorProvider = mCategoryInteractorProvider;
    this.advertInteractorProvider = advertInteractorProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.aContextProvider = aContextProvider;
  }

  public static MembersInjector<AuthorPresenter> create(
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<AdvertInteractor> advertInteractorProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<Context> aContextProvider) {
    return new AuthorPresenter_MembersInjector(
        mCategoryInteractorProvider,
        advertInteractorProvider,
        apiServiceProvider,
        aContextProvider);
  }

  @Override
  public void injectMembers(AuthorPresenter instance) {
    injectMCategoryInteractor(instance, mCategoryInteractorProvider.get());
    injectAdvertInteractor(instance, advertInteractorProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectAContext(instance, aContextProvider.get());
  }

  public static void injectMCategoryInteractor(
      AuthorPresenter instance, CategoryInteractor mCategoryInteractor) {
    instance.mCategoryInteractor = mCategoryInteractor;
  }

  public static void injectAdvertInteractor(
      AuthorPresenter instance, AdvertInteractor advertInteractor) {
    instance.advertInteractor = advertInteractor;
  }

  /**
   * Plain assignment with no null check; passing null clears the field.
   */
  public static void injectApiService(AuthorPresenter instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  /**
   * The Context is stored as given. Whether it is an application or an activity Context depends
   * only on what the bound provider supplies.
   */
  public static void injectAContext(AuthorPresenter instance, Context aContext) {
    instance.aContext = aContext;
  }
}
