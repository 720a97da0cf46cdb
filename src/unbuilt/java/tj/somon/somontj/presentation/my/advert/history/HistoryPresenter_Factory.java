/*
 * Supplies HistoryPresenter instances for dependency injection from an interactor provider and an
 * advert provider. Each get() reads both providers again and builds a new presenter, so no
 * presenter is shared between calls.
 */
package tj.somon.somontj.presentation.my.advert.history;

import dagger.internal.Factory;

import javax.inject.Provider;

import tj.somon.somontj.domain.entity.MyAdvert;
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
  private final Provider<AdvertInteractor> aAdvertInteractorProvider;

  private final Provider<MyAdvert> aAdvertProvider;

  public HistoryPresenter_Factory(
      Provider<AdvertInteractor> aAdvertInteractorProvider,
      Provider<MyAdvert> aAdvertProvider) {
    this.aAdvertInteractorProvider = aAdvertInteractorProvider;
    this.aAdvertProvider = aAdvertProvider;
  }

  @Override
  public HistoryPresenter get() {
    // Argument order follows the constructor, with the interactor first and the advert second.
    return newInstance(aAdvertInteractorProvider.get(), aAdvertProvider.get());
  }

  public static HistoryPresenter_Factory create(
      Provider<AdvertInteractor> aAdvertInteractorProvider,
      Provider<MyAdvert> aAdvertProvider) {
    return new HistoryPresenter_Factory(aAdvertInteractorProvider, aAdvertProvider);
  }

  /**
   * Constructs a presenter directly from values already in hand, bypassing the providers.
   */
  public static HistoryPresenter newInstance(
      AdvertInteractor aAdvertInteractor,
      MyAdvert aAdvert) {
    return new HistoryPresenter(aAdvertInteractor, aAdvert);
  }
}
