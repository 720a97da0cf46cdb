/*
 * Assigns dependencies into fields of a PersonalAdCardFragment after it is constructed. Each
 * static method writes its argument straight into one field, with no null check.
 */
package tj.somon.somontj.ui.personal.detail.detail.redesing;

import tj.somon.somontj.ui.personal.detail.feedback.FeedbackManager;

public final class PersonalAdCardFragment_MembersInjector {
    public static void injectFeedbackManager(PersonalAdCardFragment instance,
            FeedbackManager feedbackManager) {
        instance.feedbackManager = feedbackManager;
    }

    public static void injectFactory(PersonalAdCardFragment instance,
            PersonalAdCardViewModel.Factory factory) {
        instance.factory = factory;
    }
}
