/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.QuestionType (how a survey question is answered), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

public enum QuestionType { SELECT, SELECT_SINGLE, RATE, COMMENT }
