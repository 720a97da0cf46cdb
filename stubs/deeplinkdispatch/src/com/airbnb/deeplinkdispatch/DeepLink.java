// Stand-in for DeepLinkDispatch 5 (com.airbnb:deeplinkdispatch; Maven Central serves up to 4.1.0, whose delegate
// has another API): the names of the extras that a dispatched link carries to its target.
package com.airbnb.deeplinkdispatch;

public @interface DeepLink {
    /** True on an intent that the delegate started for a link. */
    String IS_DEEP_LINK = "is_deep_link_flag";
    /** The link itself, as text. */
    String URI = "deep_link_uri";
}
