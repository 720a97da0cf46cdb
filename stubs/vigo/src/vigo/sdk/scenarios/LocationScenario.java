/* Stand-in for the Vigo QoE SDK's location survey scenarios (see vigo.sdk.VigoSession). */
package vigo.sdk.scenarios;

public enum LocationScenario { LOCATION_1 }
