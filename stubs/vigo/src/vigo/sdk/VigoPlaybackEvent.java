/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoPlaybackEvent (a playback event with the transport measurements made during it), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.HashMap;
import java.util.Map;

class VigoPlaybackEvent {
    final Map<VigoGenericMeasurementKey, VigoTimeMeasurement> transportMeasurements = new HashMap<>();
}
