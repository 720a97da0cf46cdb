/*
 * Sets the ignoredPresenter field of a PaymentInstructionFragment to a
 * PaymentInstructionPresenter. The presenter comes from a Provider stored at construction.
 * injectMembers asks that provider once per call, then passes the result to the static setter.
 * Callers that already hold a presenter can call the setter themselves.
 */
package tj.somon.somontj.ui.payment.instruction;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentInstructionFragment_MembersInjector implements MembersInjector<PaymentInstructionFragment>
{
    private final Provider<PaymentInstructionPresenter> presenterProvider;

    public PaymentInstructionFragment_MembersInjector(Provider<PaymentInstructionPresenter> presenterProvider)
    {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PaymentInstructionFragment> create(
            Provider<PaymentInstructionPresenter> presenterProvider)
    {
        return new PaymentInstructionFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PaymentInstructionFragment instance)
    {
        // The presenter is requested at injection time, not at construction, so the provider
        // decides whether each fragment gets a fresh or a shared object.
        injectIgnoredPresenter(instance, presenterProvider.get());
    }

    public static void injectIgnoredPresenter(PaymentInstructionFragment instance,
                                              PaymentInstructionPresenter presenter)
    {
        instance.ignoredPresenter = presenter;
    }
}
