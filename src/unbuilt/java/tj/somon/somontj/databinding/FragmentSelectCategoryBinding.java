/*
 * Binds the fragment_select_category layout, whose LinearLayout root must contain a Toolbar.
 * inflate creates the tree and bind either wraps the root and Toolbar or throws an exception
 * naming the missing ID.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentSelectCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSelectCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is neither attached nor given container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout's own root for bind; attaching happens separately
        // below.
        View root = inflater.inflate(R.layout.fragment_select_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectCategoryBinding bind(@NonNull View rootView) {
        int id;
        // The only lookup is the Toolbar, so a failure here always reports that ID.
        missingId: {
            id = com.facebook.ads.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new FragmentSelectCategoryBinding((LinearLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
