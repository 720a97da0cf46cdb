/*
 * Holds the SDK's static settings; each getter returns its field unchanged, so getExitNode yields
 * the public, reassignable url and getDaysSince2020 yields sdkBuildSeconds.
 */
package vigo.sdk.configs;

public class ServiceConfig {

    public static String url = "https://api.metrics.example";

    private static short sdkVariant = 34;
    private static String sdkBuild = "20210422";
    private static final long THE_2020 = 1577836800L;
    /**
     * Defaults to false; no assignment to it appears here.
     */
    private static boolean customFont;
    private static short sdkBuildSeconds = 478;

    public static String getExitNode() {
        return url;
    }

    public static boolean hasCustomFont() {
        return customFont;
    }

    public static short getSdkVariant() {
        return sdkVariant;
    }

    public static short getDaysSince2020() {
        return sdkBuildSeconds;
    }

    public static String getSdkBuild() {
        return sdkBuild;
    }

}
