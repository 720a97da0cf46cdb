/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.configs.LocationConfig (the texts of a location request), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.configs;

public class LocationConfig {
    public String textHeader;
    public String agreeText;
    public String denyText;
}
