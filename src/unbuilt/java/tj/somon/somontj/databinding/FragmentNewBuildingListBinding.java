/*
 * Binds the fragment_new_building_list layout into typed final fields, one of which is a nested
 * binding for the searchLayout subtree. inflate builds the tree from the resource and passes its
 * root to bind. bind looks up each child by ID, binds the searchLayout view with
 * CustomToolbarLayoutBinding.bind, and only then calls the private constructor. The first missing
 * child ends bind with a NullPointerException naming its ID.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.chip.Chip;
import com.google.android.material.imageview.ShapeableImageView;
import com.syverix.uneguimn.R;

public final class FragmentNewBuildingListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * appBar and appBarLayout are separate views with separate IDs, and both are required. The
     * same holds for toolbar and fastFilterGroup, which are both MaterialToolbars.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Chip btnSwitch;

    @NonNull
    public final MaterialToolbar fastFilterGroup;

    @NonNull
    public final FrameLayout filterLayout;

    @NonNull
    public final ShapeableImageView iconSearch;

    @NonNull
    public final RecyclerView rvFastFilters;

    @NonNull
    public final RecyclerView rvItems;

    /**
     * Holds the result of CustomToolbarLayoutBinding.bind on the searchLayout view, not the view
     * itself.
     */
    @NonNull
    public final CustomToolbarLayoutBinding searchLayout;

    @NonNull
    public final TextView textScreenTitle;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Private; every argument arrives from bind already checked, so the fields are set once and
     * are never null.
     */
    private FragmentNewBuildingListBinding(@NonNull final ConstraintLayout rootView,
            @NonNull final AppBarLayout appBar, @NonNull final AppBarLayout appBarLayout,
            @NonNull final Chip btnSwitch, @NonNull final MaterialToolbar fastFilterGroup,
            @NonNull final FrameLayout filterLayout, @NonNull final ShapeableImageView iconSearch,
            @NonNull final RecyclerView rvFastFilters, @NonNull final RecyclerView rvItems,
            @NonNull final CustomToolbarLayoutBinding searchLayout,
            @NonNull final TextView textScreenTitle, @NonNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarLayout = appBarLayout;
        this.btnSwitch = btnSwitch;
        this.fastFilterGroup = fastFilterGroup;
        this.filterLayout = filterLayout;
        this.iconSearch = iconSearch;
        this.rvFastFilters = rvFastFilters;
        this.rvItems = rvItems;
        this.searchLayout = searchLayout;
        this.textScreenTitle = textScreenTitle;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent goes to the inflater only for the root's layout params. If attachToParent is true,
     * the root is added to parent before bind, so a later bind failure leaves it attached.
     */
    @NonNull
    public static FragmentNewBuildingListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_building_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an existing tree whose root is a ConstraintLayout and that holds every ID checked
     * below. The lookups run in the order listed, which fixes which ID the error names.
     */
    @NonNull
    public static FragmentNewBuildingListBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one aborts with its ID.
        int id;
        missingId: {
            // id is set before each lookup, so after a break it names the child that failed; for
            // example, it is R.id.btnSwitch if the chip is absent.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnSwitch;
            Chip btnSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitch == null) {
                break missingId;
            }

            id = R.id.fastFilterGroup;
            MaterialToolbar fastFilterGroup = ViewBindings.findChildViewById(rootView, id);
            if (fastFilterGroup == null) {
                break missingId;
            }

            id = R.id.filterLayout;
            FrameLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

            id = R.id.iconSearch;
            ShapeableImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
            if (iconSearch == null) {
                break missingId;
            }

            id = R.id.rvFastFilters;
            RecyclerView rvFastFilters = ViewBindings.findChildViewById(rootView, id);
            if (rvFastFilters == null) {
                break missingId;
            }

            id = R.id.rvItems;
            RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
            if (rvItems == null) {
                break missingId;
            }

            id = R.id.searchLayout;
            // Looked up as a plain View because it is handed on to another binding rather than
            // stored directly.
            View searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }
            // The nested bind runs before textScreenTitle and toolbar are looked up. If it throws,
            // that error surfaces even when those later views are also missing.
            CustomToolbarLayoutBinding binding_searchLayout = CustomToolbarLayoutBinding.bind(searchLayout);

            id = R.id.textScreenTitle;
            TextView textScreenTitle = ViewBindings.findChildViewById(rootView, id);
            if (textScreenTitle == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. appBar and appBarLayout share a type, and
            // so do rvFastFilters and rvItems, so their positions in the argument list are what
            // keep each field on the right view.
            return new FragmentNewBuildingListBinding((ConstraintLayout) rootView, appBar,
                    appBarLayout, btnSwitch, fastFilterGroup, filterLayout, iconSearch,
                    rvFastFilters, rvItems, binding_searchLayout, textScreenTitle, toolbar);
        }
        // Turns the failed ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
