/*
 * Encodes a multiple-choice answer as a query-string fragment: either the 1-based indices of the
 * checked items with their escaped texts, or a fixed -1 or -2 code when the dialog was closed with
 * the cross or the back button.
 */
package vigo.sdk;

import java.util.List;

class SelectAnswersFeedbackResponse extends FeedbackResponse {

    /**
     * Only DEFAULT writes the selections and the answer_text part; the other two types send just a
     * code.
     */
    public enum EventType {
        DEFAULT,
        CROSS_PRESSED,
        BACK_PRESSED
    }

    /**
     * Parallel to answerText by index; answerText must have an entry at every checked index.
     */
    private final List<Boolean> answers;
    private final List<String> answerText;
    private final EventType type;


    SelectAnswersFeedbackResponse(List<Boolean> answers, List<String> answerText, EventType type) {
        this.answers = answers;
        this.answerText = answerText;
        this.type = type;
    }

    @Override
    String toParamString() {
        StringBuilder ansSb = new StringBuilder();
        StringBuilder ansTextSb = new StringBuilder();

        switch (type) {
            case DEFAULT:
                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i)) {
                        if (ansSb.length() != 0) {
                            // %2C is a URL-encoded comma separating the entries, so a literal
                            // comma inside a text can be told apart by its backslash escape.
                            ansSb.append("%2C");
                        }
                        if (ansTextSb.length() != 0) {
                            ansTextSb.append("%2C");
                        }
                        // The indices are 1-based: list position 0 is sent as 1.
                        ansSb.append(i + 1);
                        // Backslashes are doubled before commas are escaped, so the backslashes
                        // added for commas are not doubled again.
                        ansTextSb.append(
                                answerText.get(i).replace("\\", "\\\\").replace(",", "\\,")
                        );
                    }
                }
                ansSb.append("&answer_text=").append(ansTextSb);
                break;
            case CROSS_PRESSED:
                ansSb.append("-1");
                break;
            case BACK_PRESSED:
                ansSb.append("-2");
                break;
        }

        return ansSb.insert(0, "&answers=").toString();
    }

    @Override
    Integer getRateIfStars() {
        // Not a star rating, so there is no numeric rate.
        return null;
    }
}
