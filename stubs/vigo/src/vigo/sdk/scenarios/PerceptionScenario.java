/* Stand-in for the Vigo QoE SDK's perception survey scenarios (see vigo.sdk.VigoSession). */
package vigo.sdk.scenarios;

public enum PerceptionScenario { PERCEPTION_1 }
