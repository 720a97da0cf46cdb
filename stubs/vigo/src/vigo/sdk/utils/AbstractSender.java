/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.utils.AbstractSender (the base of the SDK's HTTP GET senders), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.utils;

import java.util.Map;

import vigo.sdk.VigoResponse;

public abstract class AbstractSender {
    public abstract VigoResponse executeGet(String url, Map<String, String> params);
}
