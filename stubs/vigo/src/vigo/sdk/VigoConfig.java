/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoConfig (the surveys the service configured, latest fetched), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.HashMap;
import java.util.Map;

import vigo.sdk.configs.LocationConfig;
import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.scenarios.LocationScenario;

class VigoConfig {
    static volatile VigoConfig latest;
    private static volatile boolean askedLocation;

    final Map<String, PerceptionConfig> perceptionConfigs = new HashMap<>();
    final Map<String, LocationConfig> locationConfigs = new HashMap<>();

    /** The location may be asked once, for a scenario that is configured. */
    boolean canAskLocation(LocationScenario scenario) {
        return !askedLocation && scenario != null && locationConfigs.containsKey(scenario.asString());
    }

    static void setAskLocationFlag() {
        askedLocation = true;
    }
}
