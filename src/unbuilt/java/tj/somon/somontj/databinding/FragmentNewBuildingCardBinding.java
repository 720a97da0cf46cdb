/*
 * Wraps the fragment_new_building_card layout, rooted at a CoordinatorLayout, in typed final
 * fields for an app bar, a toolbar, a RecyclerView, two buttons, a spacer and a bottom container.
 * inflate builds the tree and hands the root to bind. bind requires every child and throws a
 * NullPointerException naming the first missing ID before the private constructor is ever called.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.syverix.uneguimn.R;

public final class FragmentNewBuildingCardBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Declared as a plain View, so a view of any class under this ID passes the lookup; only View
     * methods are available on it without a cast.
     */
    @NonNull
    public final View bottomContainer;

    @NonNull
    public final MaterialButton btnCall;

    @NonNull
    public final MaterialButton btnMore;

    /**
     * A Space draws nothing, yet it is bound and required like the other children.
     */
    @NonNull
    public final Space buttonTopSpace;

    @NonNull
    public final RecyclerView rvItems;

    @NonNull
    public final MaterialToolbar toolbar;

    private FragmentNewBuildingCardBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final AppBarLayout appBarLayout, @NonNull final View bottomContainer,
            @NonNull final MaterialButton btnCall, @NonNull final MaterialButton btnMore,
            @NonNull final Space buttonTopSpace, @NonNull final RecyclerView rvItems,
            @NonNull final MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.bottomContainer = bottomContainer;
        this.btnCall = btnCall;
        this.btnMore = btnMore;
        this.buttonTopSpace = buttonTopSpace;
        this.rvItems = rvItems;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Only the three-argument form exists here. parent is passed to the inflater just for layout
     * params, and the root is added to parent, when attachToParent is true, before bind runs.
     */
    @NonNull
    public static FragmentNewBuildingCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_building_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts an existing tree whose root is a CoordinatorLayout; the cast in the return throws
     * ClassCastException otherwise, and only after every child lookup has succeeded.
     */
    @NonNull
    public static FragmentNewBuildingCardBinding bind(@NonNull View rootView) {
        // Each required child view is looked up in turn; the first missing one aborts with its ID.
        int id;
        missingId: {
            // id is written before each lookup, so a break leaves it pointing at the view that
            // failed; for example, it is R.id.btnMore if only btnMore is absent.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            View bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.btnCall;
            MaterialButton btnCall = ViewBindings.findChildViewById(rootView, id);
            if (btnCall == null) {
                break missingId;
            }

            id = R.id.btnMore;
            MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            id = R.id.buttonTopSpace;
            Space buttonTopSpace = ViewBindings.findChildViewById(rootView, id);
            if (buttonTopSpace == null) {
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

            // Reached only when all seven lookups found views. btnCall and btnMore share a type,
            // so only their argument order keeps each field on the right button.
            return new FragmentNewBuildingCardBinding((CoordinatorLayout) rootView, appBarLayout,
                    bottomContainer, btnCall, btnMore, buttonTopSpace, rvItems, toolbar);
        }
        // Maps the failed ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
