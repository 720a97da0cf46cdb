/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.utils.Interval (a closed range of longs that SetInterval keeps), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.utils;

public class Interval {
    public final long start;
    public final long stop;

    public Interval(long start, long stop) {
        this.start = start;
        this.stop = stop;
    }
}
