/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.FeedbackFragment (the base of the survey's question screens), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import androidx.fragment.app.Fragment;

public abstract class FeedbackFragment extends Fragment {
    /** The answer the screen holds now. */
    abstract FeedbackResponse getResponse();
}
