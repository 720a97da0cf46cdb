/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.VigoDelegateCustom1 (a customer-specific delegate slot the config keeps), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

class VigoDelegateCustom1 {
}
