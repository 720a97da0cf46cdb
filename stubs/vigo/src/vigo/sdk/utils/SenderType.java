/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.utils.SenderType (which HTTP sender the SDK reports through), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.utils;

public enum SenderType { DEFAULT }
