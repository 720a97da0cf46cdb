/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.FeedbackResponse (one answer of a feedback survey, sent as URL parameters), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

abstract class FeedbackResponse {
    /** The answer as URL query parameters, each starting with '&'. */
    abstract String toParamString();

    /** The star rating when the answer is one, else null. */
    abstract Integer getRateIfStars();
}
