/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.scenarios.PerceptionScenario (a perception survey's scenario id, "p_<n>"), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.scenarios;

public enum PerceptionScenario {
    PERCEPTION_1("p_1");

    private final String id;

    PerceptionScenario(String id) {
        this.id = id;
    }

    public String asString() {
        return id;
    }

    /** The scenario with the id, or null. */
    public static PerceptionScenario fromString(String id) {
        for (PerceptionScenario s : values()) if (s.id.equals(id)) return s;
        return null;
    }
}
