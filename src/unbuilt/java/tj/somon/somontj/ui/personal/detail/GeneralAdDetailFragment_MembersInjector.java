/*
 * Fills the two injected fields of GeneralAdDetailFragment from Dagger providers. injectMembers
 * asks each provider for a value on every call and assigns it straight to the package-private
 * fields, the presenter first and then the Cicerone holder. The static helpers assign a given
 * instance without going through providers.
 */
package tj.somon.somontj.ui.personal.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import tj.somon.somontj.di.LocalCiceroneHolder;
import tj.somon.somontj.presentation.createadvert.base.CommonAdDetailPresenter;

public final class GeneralAdDetailFragment_MembersInjector
    implements MembersInjector<GeneralAdDetailFragment> {
  private final Provider<CommonAdDetailPresenter> mPresenterProvider;

  private final Provider<LocalCiceroneHolder> ciceroneHolderProvider;

  public GeneralAdDetailFragment_MembersInjector(
      Provider<CommonAdDetailPresenter> mPresenterProvider,
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.ciceroneHolderProvider = ciceroneHolderProvider;
  }

  public static MembersInjector<GeneralAdDetailFragment> create(
      Provider<CommonAdDetailPresenter> mPresenterProvider,
      Provider<LocalCiceroneHolder> ciceroneHolderProvider) {
    return new GeneralAdDetailFragment_MembersInjector(mPresenterProvider, ciceroneHolderProvider);
  }

  @Override
  public void injectMembers(GeneralAdDetailFragment instance) {
    // A fresh get() on each call, so whether two injections share one presenter depends on the
    // provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
    injectCiceroneHolder(instance, ciceroneHolderProvider.get());
  }

  public static void injectMPresenter(
      GeneralAdDetailFragment instance, CommonAdDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectCiceroneHolder(
      GeneralAdDetailFragment instance, LocalCiceroneHolder ciceroneHolder) {
    instance.ciceroneHolder = ciceroneHolder;
  }
}
