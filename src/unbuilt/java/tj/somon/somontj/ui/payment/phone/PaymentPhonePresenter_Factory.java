/*
 * Supplies phone payment presenters from three providers: preferences, the payment interactor and
 * the settings interactor. All three are read on each get() call and passed straight to the
 * presenter's constructor.
 */
package tj.somon.somontj.ui.payment.phone;

import dagger.internal.Provider;

import tj.somon.somontj.domain.payments.interactor.PaymentInteractor;
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor;
import tj.somon.somontj.model.system.PrefManager;

public final class PaymentPhonePresenter_Factory implements Provider {
  private Provider<PrefManager> preferenceProvider;

  private Provider<PaymentInteractor> paymentInteractorProvider;

  private Provider<SettingsInteractor> settingInteractorProvider;

  /**
   * Stores the providers without calling them, so none of the dependencies is obtained until get()
   * runs.
   */
  public PaymentPhonePresenter_Factory(Provider<PrefManager> preferenceProvider,
      Provider<PaymentInteractor> paymentInteractorProvider,
      Provider<SettingsInteractor> settingInteractorProvider) {
    this.preferenceProvider = preferenceProvider;
    this.paymentInteractorProvider = paymentInteractorProvider;
    this.settingInteractorProvider = settingInteractorProvider;
  }

  @Override
  public PaymentPhonePresenter get() {
    // The order matches the constructor, with preferences first and settings last; if any provider
    // throws, no presenter is built and the exception reaches the caller.
    return newInstance(preferenceProvider.get(), paymentInteractorProvider.get(), settingInteractorProvider.get());
  }

  public static PaymentPhonePresenter newInstance(PrefManager preference,
      PaymentInteractor paymentInteractor, SettingsInteractor settingInteractor) {
    return new PaymentPhonePresenter(preference, paymentInteractor, settingInteractor);
  }
}
