/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.configs.PerceptionConfig (a perception survey: its question scenarios by id, the rating below which the "bad" one follows, the location survey it leads to), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.configs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vigo.sdk.Question;

public class PerceptionConfig {
    public final Map<String, List<Question>> scenarios = new HashMap<>();
    public int threshold;
    public String locationScenario = "";
}
