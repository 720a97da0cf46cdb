/*
 * Binds ad_edit_component: a ConstraintLayout with a divider and three TextViews. bind casts the
 * root first, then checks top_divider, tvMeasure, tvTitle and tvValue in order. It returns a
 * binding when all of them exist, and otherwise throws naming the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdEditComponentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as rootView, exposed as a public ConstraintLayout field alongside getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Typed as plain View, so the view carrying top_divider may be of any class.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView tvMeasure;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    private AdEditComponentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
            @NonNull View topDivider, @NonNull TextView tvMeasure, @NonNull TextView tvTitle,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.root = root;
        this.topDivider = topDivider;
        this.tvMeasure = tvMeasure;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdEditComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdEditComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_edit_component, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdEditComponentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            // Casting before any lookup means a wrong root type throws ClassCastException before
            // any missing child can be reported by name.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.top_divider;
            View topDivider = rootView.findViewById(R.id.top_divider);
            if (topDivider == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.tvMeasure;
            TextView tvMeasure = rootView.findViewById(com.syverix.uneguimn.R.id.tvMeasure);
            if (tvMeasure == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(com.syverix.uneguimn.R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.tvValue;
            TextView tvValue = rootView.findViewById(com.syverix.uneguimn.R.id.tvValue);
            if (tvValue == null) {
                break missingId;
            }

            // root is passed for both parameters, so rootView and the public root field hold the
            // same instance.
            return new AdEditComponentBinding(root, root, topDivider, tvMeasure, tvTitle, tvValue);
        }
        // Example: if tvTitle is missing, id holds tvTitle's value after top_divider and tvMeasure
        // succeed, and the message names tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
