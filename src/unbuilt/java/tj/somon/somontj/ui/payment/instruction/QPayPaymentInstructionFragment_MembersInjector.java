/*
 * Sets the ignoredPresenter field of a QPayPaymentInstructionFragment to a
 * QPayPaymentInstructionPresenter. The presenter comes from a Provider stored in the constructor.
 * Each injectMembers call takes one value from that provider and hands it to the static
 * injectIgnoredPresenter.
 */
package tj.somon.somontj.ui.payment.instruction;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QPayPaymentInstructionFragment_MembersInjector implements MembersInjector<QPayPaymentInstructionFragment> {

    private final Provider<QPayPaymentInstructionPresenter> presenterProvider;

    public QPayPaymentInstructionFragment_MembersInjector(Provider<QPayPaymentInstructionPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<QPayPaymentInstructionFragment> create(
            Provider<QPayPaymentInstructionPresenter> presenterProvider) {
        return new QPayPaymentInstructionFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(QPayPaymentInstructionFragment instance) {
        injectIgnoredPresenter(instance, presenterProvider.get());
    }

    /**
     * Assigns the field directly with no null check, so a null presenter is stored as given; it
     * can be called without a provider.
     */
    public static void injectIgnoredPresenter(QPayPaymentInstructionFragment instance,
                                              QPayPaymentInstructionPresenter presenter) {
        instance.ignoredPresenter = presenter;
    }
}
