/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.LocationResponse (whether the user agreed to share the location), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

class LocationResponse extends FeedbackResponse {
    final boolean confirmed;

    LocationResponse(boolean confirmed) {
        this.confirmed = confirmed;
    }

    @Override
    String toParamString() {
        return "&location=" + (confirmed ? 1 : 0);
    }

    @Override
    Integer getRateIfStars() {
        return null;
    }
}
