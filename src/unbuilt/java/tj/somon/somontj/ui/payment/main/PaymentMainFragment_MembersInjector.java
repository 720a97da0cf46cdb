/*
 * Sets the ignorePresenter field of a PaymentMainFragment to a PaymentMainPresenter. The presenter
 * comes from a Provider held since construction. injectMembers resolves the provider once per call
 * and delegates to the static setter, which also serves callers that already have a presenter.
 */
package tj.somon.somontj.ui.payment.main;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentMainFragment_MembersInjector implements MembersInjector<PaymentMainFragment>
{
    private final Provider<PaymentMainPresenter> presenterProvider;

    public PaymentMainFragment_MembersInjector(Provider<PaymentMainPresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentMainFragment> create(
            Provider<PaymentMainPresenter> presenterProvider)
    {
        return new PaymentMainFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PaymentMainFragment instance)
    {
        injectIgnorePresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the field as given, replacing any earlier value.
     */
    public static void injectIgnorePresenter(PaymentMainFragment instance, PaymentMainPresenter presenter)
    {
        instance.ignorePresenter = presenter;
    }
}
