/*
 * Binds the fragment_select_discount layout, whose ConstraintLayout root must contain the
 * RecyclerView exposed as rvDiscounts. inflate creates the tree, then bind either wraps the root
 * and that list or throws an exception naming the missing ID.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentSelectDiscountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvDiscounts;

    private FragmentSelectDiscountBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvDiscounts) {
        this.rootView = rootView;
        this.rvDiscounts = rvDiscounts;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectDiscountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectDiscountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns this layout's root, which bind requires;
        // attaching is done below.
        View root = inflater.inflate(R.layout.fragment_select_discount, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectDiscountBinding bind(@NonNull View rootView) {
        int id;
        // The single lookup means a failure always reports the rv_discounts ID.
        missingId: {
            id = com.syverix.uneguimn.R.id.rv_discounts;
            RecyclerView rvDiscounts = rootView.findViewById(id);
            if (rvDiscounts == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new FragmentSelectDiscountBinding((ConstraintLayout) rootView, rvDiscounts);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
