/*
 * Builds DetailPresenter instances for dependency injection from four providers, one per
 * constructor argument. On each call, get() asks every provider for a value and returns a new
 * presenter, with no caching. create wraps the providers, while newInstance skips them by calling
 * the constructor directly.
 */
package tj.somon.somontj.presentation.my.advert.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.entity.Profile;
import tj.somon.somontj.presentation.categoies.Category;

public final class DetailPresenter_Factory implements Factory<DetailPresenter> {
  private final Provider<AdDetailView> aViewProvider;

  private final Provider<MyAdvert> aAdProvider;

  private final Provider<Category> aCategoryProvider;

  private final Provider<Profile> aProfileProvider;

  public DetailPresenter_Factory(
      Provider<AdDetailView> aViewProvider,
      Provider<MyAdvert> aAdProvider,
      Provider<Category> aCategoryProvider,
      Provider<Profile> aProfileProvider) {
    this.aViewProvider = aViewProvider;
    this.aAdProvider = aAdProvider;
    this.aCategoryProvider = aCategoryProvider;
    this.aProfileProvider = aProfileProvider;
  }

  @Override
  public DetailPresenter get() {
    // Provider order must match the constructor: view, advert, category, profile.
    return newInstance(aViewProvider.get(), aAdProvider.get(), aCategoryProvider.get(), aProfileProvider.get());
  }

  public static DetailPresenter_Factory create(
      Provider<AdDetailView> aViewProvider,
      Provider<MyAdvert> aAdProvider,
      Provider<Category> aCategoryProvider,
      Provider<Profile> aProfileProvider) {
    return new DetailPresenter_Factory(aViewProvider, aAdProvider, aCategoryProvider, aProfileProvider);
  }

  /**
   * Lets callers that already hold the four values build a presenter without going through
   * providers.
   */
  public static DetailPresenter newInstance(
      AdDetailView aView,
      MyAdvert aAd,
      Category aCategory,
      Profile aProfile) {
    return new DetailPresenter(aView, aAd, aCategory, aProfile);
  }
}
