/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoGenericMeasurementKey (a measurement's category and host), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.Arrays;

class VigoGenericMeasurementKey {
    final byte category;
    final byte[] host;

    VigoGenericMeasurementKey(byte category, byte[] host) {
        this.category = category;
        this.host = host;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VigoGenericMeasurementKey && ((VigoGenericMeasurementKey) o).category == category
                && Arrays.equals(((VigoGenericMeasurementKey) o).host, host);
    }

    @Override
    public int hashCode() {
        return 31 * category + Arrays.hashCode(host);
    }
}
