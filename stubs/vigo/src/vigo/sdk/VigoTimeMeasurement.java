/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoTimeMeasurement (a count of requests and their summed time), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

class VigoTimeMeasurement {
    int cnt;
    long time;

    static VigoTimeMeasurement getObject() {
        return new VigoTimeMeasurement();
    }
}
