/*
 * Sets the ignorePresenter field of a PaymentCodeFragment to a PaymentCodePresenter. The presenter
 * comes from a Provider kept since construction. Each injectMembers call fetches one presenter
 * from that provider and passes it to the static setter, which can also be used directly.
 */
package tj.somon.somontj.ui.payment.phone;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentCodeFragment_MembersInjector implements MembersInjector<PaymentCodeFragment>
{
    private final Provider<PaymentCodePresenter> presenterProvider;

    public PaymentCodeFragment_MembersInjector(Provider<PaymentCodePresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentCodeFragment> create(
            Provider<PaymentCodePresenter> presenterProvider)
    {
        return new PaymentCodeFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PaymentCodeFragment instance)
    {
        injectIgnorePresenter(instance, presenterProvider.get());
    }

    /**
     * Overwrites any presenter already in the field.
     */
    public static void injectIgnorePresenter(PaymentCodeFragment instance, PaymentCodePresenter presenter)
    {
        instance.ignorePresenter = presenter;
    }
}
