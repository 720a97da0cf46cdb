/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.listeners.VigoPlayerListener (what startWithoutPlayer hands back for the player's events), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.listeners;

import vigo.sdk.VigoSession;

public class VigoPlayerListener {
    final VigoSession session;

    public VigoPlayerListener(VigoSession session) {
        this.session = session;
    }
}
