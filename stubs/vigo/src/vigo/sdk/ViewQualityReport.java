/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.ViewQualityReport (a playback's buffering count and time, and its start), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

class ViewQualityReport {
    final int bufferingCount;
    final long bufferingTime;
    final long playbackStart;

    ViewQualityReport(int bufferingCount, long bufferingTime) {
        this(bufferingCount, bufferingTime, 0);
    }

    ViewQualityReport(int bufferingCount, long bufferingTime, long playbackStart) {
        this.bufferingCount = bufferingCount;
        this.bufferingTime = bufferingTime;
        this.playbackStart = playbackStart;
    }
}
