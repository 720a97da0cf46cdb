// Stand-in for DeepLinkDispatch 5 (com.airbnb:deeplinkdispatch; Maven Central serves up to 4.1.0, whose delegate
// has another API): one link template of a registry and the activity it starts.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A template such as {@code https://host/adv/{id}/}: scheme and host match exactly, each path segment
 * either literally or, written {@code {name}}, as any segment, which becomes the parameter {@code name}.
 * A segment {@code <key>} is replaced by the delegate's value for {@code key} before matching.
 */
public final class DeepLinkEntry {
    public final String uriTemplate;
    public final Class<?> activityClass;

    public DeepLinkEntry(String uriTemplate, Class<?> activityClass) {
        this.uriTemplate = uriTemplate;
        this.activityClass = activityClass;
    }

    /** The link's parameters when it fits this template, else null. */
    Map<String, String> match(Uri link, Map<String, String> replacements) {
        Uri template = Uri.parse(uriTemplate);
        if (!template.getScheme().equalsIgnoreCase(String.valueOf(link.getScheme()))
                || !template.getHost().equalsIgnoreCase(String.valueOf(link.getHost()))) return null;
        List<String> expected = template.getPathSegments(), actual = link.getPathSegments();
        if (expected.size() != actual.size()) return null;
        Map<String, String> parameters = new HashMap<>();
        for (int i = 0; i < expected.size(); i++) {
            String segment = expected.get(i);
            if (segment.startsWith("<") && segment.endsWith(">")) {
                segment = replacements.get(segment.substring(1, segment.length() - 1));
            }
            if (segment != null && segment.startsWith("{") && segment.endsWith("}")) {
                parameters.put(segment.substring(1, segment.length() - 1), actual.get(i));
            } else if (!actual.get(i).equals(segment)) {
                return null;
            }
        }
        return parameters;
    }

    /** Literal segments count first: {@code /profile/} wins over {@code /{category}/}. */
    int literalSegments() {
        int n = 0;
        for (String segment : Uri.parse(uriTemplate).getPathSegments()) if (!segment.startsWith("{")) n++;
        return n;
    }
}
