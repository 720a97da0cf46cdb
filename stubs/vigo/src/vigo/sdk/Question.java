/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.Question (one question of a survey scenario), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import java.util.List;

public class Question {
    public String id;
    public String text;
    public String sendButtonText;
    public QuestionType type;
    public List<Variant> variants;
    public String lowRateText;
    public String highRateText;
}
