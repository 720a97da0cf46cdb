/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.stun.Utility (byte conversions for the DNS probes), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.stun;

public final class Utility {
    private Utility() {}

    /** The low two bytes of value, most significant first; a value outside 0..65535 doesn't fit. */
    public static byte[] integerToTwoBytes(int value) throws UtilityException {
        if (value < 0 || value > 0xFFFF) throw new UtilityException("Integer value " + value + " does not fit in two bytes");
        return new byte[] {(byte) (value >>> 8), (byte) value};
    }
}
