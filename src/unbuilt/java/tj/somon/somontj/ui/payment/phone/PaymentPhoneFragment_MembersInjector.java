/*
 * Sets the ignorePresenter field of a PaymentPhoneFragment to a PaymentPhonePresenter. The
 * presenter comes from a Provider stored at construction. injectMembers asks the provider once per
 * call and delegates the assignment to the static setter, which callers holding a presenter may
 * also use directly.
 */
package tj.somon.somontj.ui.payment.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentPhoneFragment_MembersInjector implements MembersInjector<PaymentPhoneFragment>
{
    private final Provider<PaymentPhonePresenter> presenterProvider;

    public PaymentPhoneFragment_MembersInjector(Provider<PaymentPhonePresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentPhoneFragment> create(
            Provider<PaymentPhonePresenter> presenterProvider)
    {
        return new PaymentPhoneFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PaymentPhoneFragment instance)
    {
        injectIgnorePresenter(instance, presenterProvider.get());
    }

    /**
     * Stores the presenter as given, replacing any earlier value.
     */
    public static void injectIgnorePresenter(PaymentPhoneFragment instance, PaymentPhonePresenter presenter)
    {
        instance.ignorePresenter = presenter;
    }
}
