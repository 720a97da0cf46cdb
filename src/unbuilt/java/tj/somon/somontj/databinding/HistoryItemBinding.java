/*
 * Binds the history_item layout: three TextViews under a LinearLayout root. Both inflate overloads
 * create the tree and pass it to bind. bind checks tvAction, tvDateTime and tvText in that order,
 * and the first one missing aborts with a NullPointerException that names its ID.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class HistoryItemBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the same view passed to bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvDateTime;

    @NonNull
    public final TextView tvText;

    private HistoryItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAction,
            @NonNull TextView tvDateTime, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvAction = tvAction;
        this.tvDateTime = tvDateTime;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the row is created detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the row's own root, not the parent, so bind gets the
        // LinearLayout; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.history_item, parent, false);
        // A true attachToParent with a null parent makes addView throw a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HistoryItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID first, so a break leaves the missing ID in id for the message
        // after the block.
        missingId: {
            id = R.id.tvAction;
            TextView tvAction = rootView.findViewById(id);
            if (tvAction == null) {
                break missingId;
            }

            id = R.id.tvDateTime;
            TextView tvDateTime = rootView.findViewById(id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tvText;
            TextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new HistoryItemBinding((LinearLayout) rootView, tvAction, tvDateTime, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
