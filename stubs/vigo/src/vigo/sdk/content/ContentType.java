/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.content.ContentType (the kind of session a service measures), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk.content;

public enum ContentType { VIDEO, AUDIO, API, VOIP, GAMING }
