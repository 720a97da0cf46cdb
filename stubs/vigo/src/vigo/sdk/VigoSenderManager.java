/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoSenderManager (the HTTP sender the SDK sends its events through), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.Collections;

import vigo.sdk.utils.AbstractSender;
import vigo.sdk.utils.SenderType;

class VigoSenderManager {
    final SenderType type;
    private final AbstractSender sender;

    VigoSenderManager(SenderType type, AbstractSender sender) {
        this.type = type;
        this.sender = sender;
    }

    VigoResponse get(String url) {
        return sender.executeGet(url, Collections.<String, String>emptyMap());
    }
}
