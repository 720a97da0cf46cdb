/*
 * Gives typed access to the views of the fragment_remove_flow layout: a FrameLayout container, a
 * Toolbar and two title TextViews under a CoordinatorLayout root. Both inflate overloads create
 * the tree and pass it to bind. bind checks each required child in order and either returns the
 * binding or throws a NullPointerException that names the first missing ID.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentRemoveFlowBinding implements ViewBinding {
    /**
     * The root is a CoordinatorLayout, and getRoot returns it with that type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvToolbarSubTitle;

    @NonNull
    public final TextView tvToolbarTitle;

    private FragmentRemoveFlowBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout container, @NonNull Toolbar toolbar,
            @NonNull TextView tvToolbarSubTitle, @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
        this.tvToolbarSubTitle = tvToolbarSubTitle;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoveFlowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemoveFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated root rather than the parent, which is what bind
        // needs; attaching is done explicitly afterwards.
        View root = inflater.inflate(R.layout.fragment_remove_flow, parent, false);
        // Needs a non-null parent when true, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemoveFlowBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so breaking out leaves the failing ID in place for the
        // error message.
        missingId: {
            id = R.id.container;
            FrameLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = com.facebook.ads.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvToolbarSubTitle;
            TextView tvToolbarSubTitle = rootView.findViewById(id);
            if (tvToolbarSubTitle == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
            return new FragmentRemoveFlowBinding((CoordinatorLayout) rootView, container, toolbar,
                    tvToolbarSubTitle, tvToolbarTitle);
        }
        // Resolves the failed numeric ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
