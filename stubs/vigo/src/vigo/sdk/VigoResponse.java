/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoResponse (an HTTP answer: status code, -1 until one came, and body), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

public class VigoResponse {
    public int code = -1;
    public byte[] body;
}
