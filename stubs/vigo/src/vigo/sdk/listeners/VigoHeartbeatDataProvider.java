/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.listeners.VigoHeartbeatDataProvider (a player's progress, for sessions without an ExoPlayer), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.listeners;

public interface VigoHeartbeatDataProvider {
    int getBufferedPercentage();

    long getDuration();

    long getCurrentPosition();
}
