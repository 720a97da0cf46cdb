/*
 * Builds DeactivateAdvertViewModel from one injected AdvertInteractor plus two values known only
 * at call time: the advert id and the remove-type string. It does not implement Provider because
 * get needs those arguments; DeactivateAdvertViewModel_Factory_Impl calls it.
 */
package tj.somon.somontj.ui.personal.deactivateadvert.viewmodel;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;

public final class DeactivateAdvertViewModel_Factory {
  private Provider<AdvertInteractor> advertInteractorProvider;

  public DeactivateAdvertViewModel_Factory(Provider<AdvertInteractor> advertInteractorProvider) {
    this.advertInteractorProvider = advertInteractorProvider;
  }

  public DeactivateAdvertViewModel get(int advertId, String removeType) {
    return newInstance(advertInteractorProvider.get(), advertId, removeType);
  }

  public static DeactivateAdvertViewModel newInstance(AdvertInteractor advertInteractor,
      int advertId, String removeType) {
    return new DeactivateAdvertViewModel(advertInteractor, advertId, removeType);
  }
}
