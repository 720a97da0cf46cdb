/*
 * Stand-in for the Vigo QoE SDK's vigo.sdk.CommentFragment (a free-text question), which the tree's copy of the SDK (src/main/java/vigo)
 * calls and lacks; written from those callers, with only the members they use.
 */
package vigo.sdk;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class CommentFragment extends FeedbackFragment {
    private EditText comment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        comment = new EditText(inflater.getContext());
        return comment;
    }

    @Override
    FeedbackResponse getResponse() {
        final String text = comment == null ? "" : comment.getText().toString();
        return new FeedbackResponse() {
            @Override
            String toParamString() {
                return "&comment=" + Uri.encode(text);
            }

            @Override
            Integer getRateIfStars() {
                return null;
            }
        };
    }
}
