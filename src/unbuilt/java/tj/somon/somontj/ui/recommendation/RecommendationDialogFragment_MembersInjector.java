/*
 * Stores the supplied RecommendationViewModel.Factory into a RecommendationDialogFragment's
 * factory field by direct assignment.
 */
package tj.somon.somontj.ui.recommendation;

public final class RecommendationDialogFragment_MembersInjector {
    public static void injectFactory(RecommendationDialogFragment instance,
            RecommendationViewModel.Factory factory) {
        instance.factory = factory;
    }
}
