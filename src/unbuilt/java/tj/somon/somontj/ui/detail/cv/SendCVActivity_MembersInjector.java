/*
 * Supplies an activity's presenter by assigning the field directly. The field must therefore stay
 * visible within the package. Each injectMembers call takes a new value from the provider.
 */
package tj.somon.somontj.ui.detail.cv;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendCVActivity_MembersInjector implements MembersInjector<SendCVActivity> {
  private final Provider<CvPresenter> mCvPresenterProvider;

  public SendCVActivity_MembersInjector(Provider<CvPresenter> mCvPresenterProvider) {
    this.mCvPresenterProvider = mCvPresenterProvider;
  }

  public static MembersInjector<SendCVActivity> create(Provider<CvPresenter> mCvPresenterProvider) {
    return new SendCVActivity_MembersInjector(mCvPresenterProvider);
  }

  @Override
  public void injectMembers(SendCVActivity instance) {
    injectMCvPresenter(instance, mCvPresenterProvider.get());
  }

  public static void injectMCvPresenter(SendCVActivity instance, CvPresenter mCvPresenter) {
    instance.mCvPresenter = mCvPresenter;
  }
}
