// Stand-in for DeepLinkDispatch 5 (com.airbnb:deeplinkdispatch; Maven Central serves up to 4.1.0, whose delegate
// has another API): matches a link against the registries' templates and starts the matching activity.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BaseDeepLinkDelegate {
    private final List<? extends BaseRegistry> registries;
    private final Map<String, String> replacements;

    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries) {
        this(registries, Collections.emptyMap());
    }

    /** {@code replacements} fill the templates' {@code <key>} segments. */
    public BaseDeepLinkDelegate(List<? extends BaseRegistry> registries, Map<String, String> replacements) {
        this.registries = registries;
        this.replacements = replacements;
    }

    public boolean supportsUri(String uri) {
        return find(Uri.parse(uri)) != null;
    }

    /**
     * Starts the activity of the template that the intent's link fits, with the link's path parameters and
     * query parameters as string extras, the link under {@link DeepLink#URI} and {@link DeepLink#IS_DEEP_LINK}.
     * A link that fits no template starts nothing.
     */
    public void dispatchFrom(Activity activity, Intent sourceIntent) {
        Uri link = sourceIntent.getData();
        DeepLinkEntry entry = link == null ? null : find(link);
        if (entry == null) return;
        Intent intent = new Intent(activity, entry.activityClass)
                .setAction(sourceIntent.getAction())
                .setData(link)
                .putExtra(DeepLink.URI, link.toString())
                .putExtra(DeepLink.IS_DEEP_LINK, true);
        for (String name : link.getQueryParameterNames()) intent.putExtra(name, link.getQueryParameter(name));
        for (Map.Entry<String, String> parameter : entry.match(link, replacements).entrySet()) {
            intent.putExtra(parameter.getKey(), parameter.getValue());
        }
        activity.startActivity(intent);
    }

    private DeepLinkEntry find(Uri link) {
        DeepLinkEntry best = null;
        for (BaseRegistry registry : registries) {
            DeepLinkEntry entry = registry.idxMatch(link, replacements);
            if (entry != null && (best == null || entry.literalSegments() > best.literalSegments())) best = entry;
        }
        return best;
    }
}
