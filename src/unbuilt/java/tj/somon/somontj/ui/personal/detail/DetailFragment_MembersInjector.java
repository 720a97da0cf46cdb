/*
 * Assigns a DetailPresenter taken from its provider to the package-private mDetailPresenter field
 * of a DetailFragment. The static injectMDetailPresenter does the assignment, and injectMembers
 * feeds it one provider result per call.
 */
package tj.somon.somontj.ui.personal.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.presentation.my.advert.detail.DetailPresenter;

public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<DetailPresenter> mDetailPresenterProvider;

  public DetailFragment_MembersInjector(Provider<DetailPresenter> mDetailPresenterProvider) {
    this.mDetailPresenterProvider = mDetailPresenterProvider;
  }

  public static MembersInjector<DetailFragment> create(
      Provider<DetailPresenter> mDetailPresenterProvider) {
    return new DetailFragment_MembersInjector(mDetailPresenterProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    // The provider is queried on every injection, so whether each fragment gets its own presenter
    // depends on that provider.
    injectMDetailPresenter(instance, mDetailPresenterProvider.get());
  }

  public static void injectMDetailPresenter(DetailFragment instance,
      DetailPresenter mDetailPresenter) {
    instance.mDetailPresenter = mDetailPresenter;
  }
}
