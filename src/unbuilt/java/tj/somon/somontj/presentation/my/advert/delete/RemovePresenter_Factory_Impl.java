/*
 * Implements RemovePresenter.Factory by passing the ad id and the removal type to
 * RemovePresenter_Factory.get unchanged, so each create call makes a new presenter.
 */
package tj.somon.somontj.presentation.my.advert.delete;

import tj.somon.somontj.ui.personal.detail.RemoveType;

public final class RemovePresenter_Factory_Impl implements RemovePresenter.Factory {
  private final RemovePresenter_Factory delegateFactory;

  RemovePresenter_Factory_Impl(RemovePresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public RemovePresenter create(int adId, RemoveType mTypeRemove) {
    return delegateFactory.get(adId, mTypeRemove);
  }
}
