/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.content.ServiceToContentTypeBinding (each service id's content type), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.content;

import java.util.HashMap;
import java.util.Map;

public class ServiceToContentTypeBinding {
    private final Map<String, ContentType> types = new HashMap<>();

    public synchronized void register(String svcid, ContentType type) {
        types.put(svcid, type);
    }

    /** The type registered for svcid, or null. */
    public synchronized ContentType determineType(String svcid) {
        return types.get(svcid);
    }
}
