/*
 * Binds the ad history layout: a FrameLayout root with a ProgressBar and a RecyclerView. inflate
 * builds the tree and passes it to bind. bind finds the progress bar first and the list second,
 * and throws a NullPointerException naming the first id not found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentAdHistoryBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ProgressBar progress;

    public final RecyclerView rvHistory;

    private FragmentAdHistoryBinding(FrameLayout rootView, ProgressBar progress,
            RecyclerView rvHistory) {
        this.rootView = rootView;
        this.progress = progress;
        this.rvHistory = rvHistory;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent layout params, and the root is not
     * attached.
     */
    public static FragmentAdHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root. addView does so when attachToParent is true, which
     * requires a non-null parent.
     */
    public static FragmentAdHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdHistoryBinding bind(View rootView) {
        int id;
        missingId: {
            // progress is read from com.syverix.uneguimn.R, while rvHistory uses this package's R.
            // Each must match the id in the inflated layout.
            id = com.syverix.uneguimn.R.id.progress;
            ProgressBar progress = (ProgressBar) rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }
            id = R.id.rvHistory;
            RecyclerView rvHistory = (RecyclerView) rootView.findViewById(id);
            if (rvHistory == null) {
                break missingId;
            }

            // Reached only when both views exist. The cast requires the root to be a FrameLayout.
            return new FragmentAdHistoryBinding((FrameLayout) rootView, progress, rvHistory);
        }
        // id holds the failed lookup's id, which getResourceName converts to a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
