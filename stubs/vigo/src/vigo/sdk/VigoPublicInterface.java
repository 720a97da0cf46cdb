/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoPublicInterface (marks the SDK's public entry points), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

interface VigoPublicInterface {
}
