/*
 * Binds the fragment_new_building_features layout, a ConstraintLayout holding an app bar, a
 * toolbar and a RecyclerView, into typed final fields. inflate builds the tree and calls bind.
 * bind requires all three children and throws a NullPointerException naming the first missing one,
 * so no instance exists with a null view.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.syverix.uneguimn.R;

public final class FragmentNewBuildingFeaturesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentNewBuildingFeaturesBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppBarLayout appBarLayout, @NonNull final RecyclerView rvItems,
            @NonNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.rvItems = rvItems;
        this.toolbar = toolbar;
    }

    /**
     * Returns the ConstraintLayout bind received; no lookup is repeated.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewBuildingFeaturesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build the root's layout params; attaching is
        // left to the explicit addView below.
        View root = inflater.inflate(R.layout.fragment_new_building_features, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewBuildingFeaturesBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one aborts with its ID.
        int id;
        // Only the return inside this block leaves bind normally. Any break falls through to the
        // throw with id set to the child that failed, for example R.id.rvItems when the list is
        // missing.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentNewBuildingFeaturesBinding((ConstraintLayout) rootView, appBarLayout,
                    rvItems, toolbar);
        }
        // Same error path as the lookups above: the numeric ID becomes its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
