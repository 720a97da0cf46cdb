// Stand-in for DeepLinkDispatch 5 (com.airbnb:deeplinkdispatch; Maven Central serves up to 4.1.0, whose delegate
// has another API): the base of the registry that the annotation processor generates from a @DeepLinkModule.
package com.airbnb.deeplinkdispatch;

import android.net.Uri;

import java.util.List;
import java.util.Map;

public abstract class BaseRegistry {
    private final List<DeepLinkEntry> entries;

    protected BaseRegistry(List<DeepLinkEntry> entries) {
        this.entries = entries;
    }

    /** The entry that fits the link best (the most literal path segments), or null. */
    DeepLinkEntry idxMatch(Uri link, Map<String, String> replacements) {
        DeepLinkEntry best = null;
        for (DeepLinkEntry entry : entries) {
            if (entry.match(link, replacements) != null
                    && (best == null || entry.literalSegments() > best.literalSegments())) best = entry;
        }
        return best;
    }
}
