/*
 * Adapts the delegate's get to the PublishAdvertPresenter.Factory interface, so callers supply
 * only the advert id, screen open source and payment analytics data, while the services come from
 * the delegate's providers.
 */
package tj.somon.somontj.presentation.pay;

public final class PublishAdvertPresenter_Factory_Impl implements PublishAdvertPresenter.Factory {
    private PublishAdvertPresenter_Factory delegateFactory;

    PublishAdvertPresenter_Factory_Impl(PublishAdvertPresenter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public PublishAdvertPresenter create(int advertId, PublishScreenOpenSource screenOpenSource, PaymentAnalyticsData paymentAnalyticsData) {
        return delegateFactory.get(advertId, screenOpenSource, paymentAnalyticsData);
    }
}
