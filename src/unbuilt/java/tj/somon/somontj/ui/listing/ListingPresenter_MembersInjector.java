/*
 * Dagger members injector for ListingPresenter: it holds one Provider per @Inject field, and
 * injectMembers takes a value from each provider and assigns it to the matching field. The fields
 * are package-private, so the static inject methods in this package can set them directly,
 * together or one at a time.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.domain.favorites.searches.SavedSearchInteractor;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.model.interactor.ads.AdsInteractor;
import tj.somon.somontj.model.interactor.category.CategoryInteractor;

public final class ListingPresenter_MembersInjector implements MembersInjector<ListingPresenter> {
  private final Provider<SavedSearchInteractor> savedSearchInteractorProvider;

  private final Provider<CategoryInteractor> mCategoryInteractorProvider;

  private final Provider<AdvertInteractor> advertInteractorProvider;

  private final Provider<AdsInteractor> adsInteractorProvider;

  private final Provider<Context> aContextProvider;

  public ListingPresenter_MembersInjector(
      Provider<SavedSearchInteractor> savedSearchInteractorProvider,
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<AdvertInteractor> advertInteractorProvider,
      Provider<AdsInteractor> adsInteractorProvider,
      Provider<Context> aContextProvider) {
    this.savedSearchInteractorProvider = savedSearchInteractorProvider;
    this.mCategoryInteractorProvider = mCategoryInteractorProvider;
    this.advertInteractorProvider = advertInteractorProvider;
    this.adsInteractorProvider = adsInteractorProvider;
    this.aContextProvider = aContextProvider;
  }

  /**
   * Static factory taking the same providers as the constructor, in the same order.
   */
  public static MembersInjector<ListingPresenter> create(
      Provider<SavedSearchInteractor> savedSearchInteractorProvider,
      Provider<CategoryInteractor> mCategoryInteractorProvider,
      Provider<AdvertInteractor> advertInteractorProvider,
      Provider<AdsInteractor> adsInteractorProvider,
      Provider<Context> aContextProvider) {
    return new ListingPresenter_MembersInjector(savedSearchInteractorProvider, mCategoryInteractorProvider, advertInteractorProvider, adsInteractorProvider, aContextProvider);
  }

  /**
   * Each injection calls get on every provider once, in this order: saved-search interactor,
   * category interactor, advert interactor, ads interactor, context.
   */
  @Override
  public void injectMembers(ListingPresenter instance) {
    injectSavedSearchInteractor(instance, savedSearchInteractorProvider.get());
    injectMCategoryInteractor(instance, mCategoryInteractorProvider.get());
    injectAdvertInteractor(instance, advertInteractorProvider.get());
    injectAdsInteractor(instance, adsInteractorProvider.get());
    injectAContext(instance, aContextProvider.get());
  }

  /**
   * Assigns the given value to the matching ListingPresenter field; it can be called on its own to
   * set just this field.
   */
  public static void injectSavedSearchInteractor(ListingPresenter instance,
      SavedSearchInteractor savedSearchInteractor) {
    instance.savedSearchInteractor = savedSearchInteractor;
  }

  public static void injectMCategoryInteractor(ListingPresenter instance,
      CategoryInteractor mCategoryInteractor) {
    instance.mCategoryInteractor = mCategoryInteractor;
  }

  public static void injectAdvertInteractor(ListingPresenter instance,
      AdvertInteractor advertInteractor) {
    instance.advertInteractor = advertInteractor;
  }

  public static void injectAdsInteractor(ListingPresenter instance, AdsInteractor adsInteractor) {
    instance.adsInteractor = adsInteractor;
  }

  public static void injectAContext(ListingPresenter instance, Context aContext) {
    instance.aContext = aContext;
  }
}
