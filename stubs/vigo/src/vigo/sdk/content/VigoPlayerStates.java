/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.content.VigoPlayerStates (a player's state as the SDK names it), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.content;

public enum VigoPlayerStates { STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED }
