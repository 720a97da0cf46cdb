/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoCdnConfig (the CDN balancer settings, read from the SDK's storage), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

class VigoCdnConfig {
    static volatile VigoCdnConfig latest;

    final String balancer;

    private VigoCdnConfig(String balancer) {
        this.balancer = balancer;
    }

    /** The settings kept in storage, or null when none were fetched. */
    static VigoCdnConfig getConfig() {
        if (config.storage == null) return null;
        String balancer = config.storage.preferences.getString("cdn_balancer", null);
        return balancer == null ? null : new VigoCdnConfig(balancer);
    }
}
