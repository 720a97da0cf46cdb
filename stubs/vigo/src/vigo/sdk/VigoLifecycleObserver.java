/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoLifecycleObserver (whether a config request without service id is due), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.concurrent.atomic.AtomicBoolean;

class VigoLifecycleObserver {
    static final AtomicBoolean configReqNoSvcid = new AtomicBoolean(true);
}
