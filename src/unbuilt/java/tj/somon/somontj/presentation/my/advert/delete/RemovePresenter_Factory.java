/*
 * Builds RemovePresenter objects from an AdvertInteractor provider plus an ad id and a RemoveType
 * given at call time. A new interactor is fetched on each get().
 */
package tj.somon.somontj.presentation.my.advert.delete;

import dagger.internal.Provider;

import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor;
import tj.somon.somontj.ui.personal.detail.RemoveType;

public final class RemovePresenter_Factory {
	private final Provider<AdvertInteractor> mAdvertInteractorProvider;

	public RemovePresenter_Factory(Provider<AdvertInteractor> mAdvertInteractorProvider) {
		this.mAdvertInteractorProvider = mAdvertInteractorProvider;
	}

	/**
	 * The id and the removal type pass through unchanged; this factory does not check or limit
	 * them.
	 */
	public RemovePresenter get(int mAdId, RemoveType mTypeRemove) {
		return newInstance(mAdvertInteractorProvider.get(), mAdId, mTypeRemove);
	}

	public static RemovePresenter newInstance(AdvertInteractor mAdvertInteractor, int mAdId,
			RemoveType mTypeRemove) {
		return new RemovePresenter(mAdvertInteractor, mAdId, mTypeRemove);
	}
}
