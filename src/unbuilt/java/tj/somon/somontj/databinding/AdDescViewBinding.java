/*
 * Binds ad_desc_view, which holds a description editor and its label under a ConstraintLayout
 * root. bind checks ad_desc and then tvDescription. It either builds the binding or throws naming
 * the first missing id, and both inflate overloads end there.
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
import tj.somon.somontj.view.text.StatelyEditText;

public final class AdDescViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * findViewById's result is cast to StatelyEditText on assignment, so a view with id ad_desc
     * but of another class throws ClassCastException.
     */
    @NonNull
    public final StatelyEditText adDesc;

    @NonNull
    public final TextView tvDescription;

    private AdDescViewBinding(@NonNull ConstraintLayout rootView, @NonNull StatelyEditText adDesc,
            @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.adDesc = adDesc;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdDescViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdDescViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_desc_view, parent, false);
        // This branch calls addView on parent, so parent must be non-null when attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdDescViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.ad_desc;
            StatelyEditText adDesc = rootView.findViewById(R.id.ad_desc);
            if (adDesc == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = rootView.findViewById(R.id.tvDescription);
            if (tvDescription == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // children were found.
            return new AdDescViewBinding((ConstraintLayout) rootView, adDesc, tvDescription);
        }
        // Example: a tree that has ad_desc but no tvDescription leaves id at tvDescription's
        // value, so the message names tvDescription.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
