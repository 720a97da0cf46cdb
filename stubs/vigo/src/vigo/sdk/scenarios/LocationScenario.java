/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.scenarios.LocationScenario (a location survey's scenario id, "l_<n>"), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.scenarios;

public enum LocationScenario {
    LOCATION_1("l_1");

    private final String id;

    LocationScenario(String id) {
        this.id = id;
    }

    public String asString() {
        return id;
    }

    /** The scenario with the id, or null. */
    public static LocationScenario fromString(String id) {
        for (LocationScenario s : values()) if (s.id.equals(id)) return s;
        return null;
    }
}
