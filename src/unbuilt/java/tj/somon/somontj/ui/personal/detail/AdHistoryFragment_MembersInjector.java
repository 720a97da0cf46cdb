/*
 * Assigns AdHistoryFragment's presenter field under Dagger's MembersInjector contract.
 * injectMembers takes a value from the provider on each call and writes it through the static
 * helper, which needs the field to be package-visible.
 */
package tj.somon.somontj.ui.personal.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.presentation.my.advert.history.HistoryPresenter;

public final class AdHistoryFragment_MembersInjector implements MembersInjector<AdHistoryFragment> {
  private final Provider<HistoryPresenter> mHistoryPresenterProvider;

  public AdHistoryFragment_MembersInjector(Provider<HistoryPresenter> mHistoryPresenterProvider) {
    this.mHistoryPresenterProvider = mHistoryPresenterProvider;
  }

  public static MembersInjector<AdHistoryFragment> create(
          Provider<HistoryPresenter> mHistoryPresenterProvider) {
    return new AdHistoryFragment_MembersInjector(mHistoryPresenterProvider);
  }

  @Override
  public void injectMembers(AdHistoryFragment instance) {
    // Calls get() anew on each injection, so what a repeated injection receives depends on how the
    // provider is scoped.
    injectMHistoryPresenter(instance, mHistoryPresenterProvider.get());
  }

  public static void injectMHistoryPresenter(AdHistoryFragment instance,
                                             HistoryPresenter mHistoryPresenter) {
    instance.mHistoryPresenter = mHistoryPresenter;
  }
}
