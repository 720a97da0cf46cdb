/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.stun.UtilityException, which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.stun;

public class UtilityException extends Exception {
    public UtilityException(String message) {
        super(message);
    }
}
