/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.RateFeedbackResponse (a star rating; -1 closed, -2 back pressed), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

class RateFeedbackResponse extends FeedbackResponse {
    final int rate;

    RateFeedbackResponse(int rate) {
        this.rate = rate;
    }

    @Override
    String toParamString() {
        return "&rate=" + rate;
    }

    @Override
    Integer getRateIfStars() {
        return rate;
    }
}
