/*
 * Wraps the views of the add-photo layout in one object, so callers reach each view through a
 * final field instead of repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind can also be called directly on a tree that was inflated elsewhere. It finds all
 * nine child views and fails on the first one that is absent. The instance holds only view
 * references and has no other state.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentAdAddPhotoBinding implements ViewBinding {
    /**
     * Private, and reached only through getRoot, which narrows the ViewBinding return type to
     * NestedScrollView.
     */
    private final NestedScrollView rootView;

    public final View addPhotoContainer;

    public final Button btnNextAction;

    public final ProgressBar loader;

    public final Group photoGroup;

    public final RecyclerView rvImages;

    public final TextView tvAdPhotoTitle;

    public final TextView tvAddPhotoDesc;

    public final Button btnAddImage;

    public final Group emptyStateGroup;

    private FragmentAdAddPhotoBinding(NestedScrollView rootView, View addPhotoContainer,
            Button btnNextAction, ProgressBar loader, Group photoGroup, RecyclerView rvImages,
            TextView tvAdPhotoTitle, TextView tvAddPhotoDesc, Button btnAddImage,
            Group emptyStateGroup) {
        this.rootView = rootView;
        this.addPhotoContainer = addPhotoContainer;
        this.btnNextAction = btnNextAction;
        this.loader = loader;
        this.photoGroup = photoGroup;
        this.rvImages = rvImages;
        this.tvAdPhotoTitle = tvAdPhotoTitle;
        this.tvAddPhotoDesc = tvAddPhotoDesc;
        this.btnAddImage = btnAddImage;
        this.emptyStateGroup = emptyStateGroup;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root's layout params are not generated against
     * any parent, and the result is not attached anywhere.
     */
    public static FragmentAdAddPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so parent serves only to generate the root's
     * layout params. When attachToParent is true the root is added afterwards with addView, so
     * parent must then be non-null. bind runs after that step, so a missing view throws while the
     * root is already inside the parent.
     */
    public static FragmentAdAddPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_add_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order inside a labeled block. The first null result
     * breaks out with id still holding that view's id. For example, if btnNextAction is absent,
     * loader and every later id are never queried.
     */
    public static FragmentAdAddPhotoBinding bind(View rootView) {
        int id;
        missingId: {
            // The first five ids come from the fully qualified R class and the last four from this
            // package's R. Each must equal the id used in the inflated layout, or findViewById
            // returns null and bind throws.
            id = com.syverix.uneguimn.R.id.addPhotoContainer;
            View addPhotoContainer = rootView.findViewById(id);
            if (addPhotoContainer == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.btnNextAction;
            Button btnNextAction = (Button) rootView.findViewById(id);
            if (btnNextAction == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.loader;
            ProgressBar loader = (ProgressBar) rootView.findViewById(id);
            if (loader == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.photoGroup;
            Group photoGroup = (Group) rootView.findViewById(id);
            if (photoGroup == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.rvImages;
            RecyclerView rvImages = (RecyclerView) rootView.findViewById(id);
            if (rvImages == null) {
                break missingId;
            }
            id = R.id.tvAdPhotoTitle;
            TextView tvAdPhotoTitle = (TextView) rootView.findViewById(id);
            if (tvAdPhotoTitle == null) {
                break missingId;
            }
            id = R.id.tvAddPhotoDesc;
            TextView tvAddPhotoDesc = (TextView) rootView.findViewById(id);
            if (tvAddPhotoDesc == null) {
                break missingId;
            }

            id = R.id.btnAddImage;
            Button btnAddImage = rootView.findViewById(id);
            if (btnAddImage == null) {
                break missingId;
            }

            id = R.id.emptyStateGroup;
            Group emptyStateGroup = rootView.findViewById(id);
            if (emptyStateGroup == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The cast requires the root itself to
            // be a NestedScrollView; otherwise a ClassCastException is thrown instead of the
            // missing-view error.
            return new FragmentAdAddPhotoBinding((NestedScrollView) rootView, addPhotoContainer,
                    btnNextAction, loader, photoGroup, rvImages, tvAdPhotoTitle, tvAddPhotoDesc,
                    btnAddImage, emptyStateGroup);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
