/*
 * Binds the floor-plan photo layout: a ConstraintLayout root holding eleven required views,
 * including two Groups, a nested ConstraintLayout, four ImageViews, a loader and a title. inflate
 * creates the tree and delegates to bind. bind resolves the views in the declared order and throws
 * a NullPointerException naming the first one that is absent. The binding stores only references.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentAdFloorPlanPhotoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Group is a ConstraintLayout helper: its visibility is applied to the views it references,
     * and it does not contain them as children.
     */
    public final Group addFloorPlanGroup;

    public final View addPhotoContainer;

    public final Button btnNextAction;

    /**
     * A nested ConstraintLayout, separate from the root that getRoot returns.
     */
    public final ConstraintLayout containerPhoto;

    /**
     * Also a Group, so it changes the visibility of its referenced views rather than holding
     * children.
     */
    public final Group iconFloorPlanGroup;

    public final ImageView ivClose;

    public final ImageView ivFloorPlan;

    public final ProgressBar loader;

    public final TextView tvAdPhotoTitle;

    public final ImageView ivPreview;

    public final ImageView ivRemove;

    private FragmentAdFloorPlanPhotoBinding(ConstraintLayout rootView, Group addFloorPlanGroup,
            View addPhotoContainer, Button btnNextAction, ConstraintLayout containerPhoto,
            Group iconFloorPlanGroup, ImageView ivClose, ImageView ivFloorPlan, ProgressBar loader,
            TextView tvAdPhotoTitle, ImageView ivPreview, ImageView ivRemove) {
        this.rootView = rootView;
        this.addFloorPlanGroup = addFloorPlanGroup;
        this.addPhotoContainer = addPhotoContainer;
        this.btnNextAction = btnNextAction;
        this.containerPhoto = containerPhoto;
        this.iconFloorPlanGroup = iconFloorPlanGroup;
        this.ivClose = ivClose;
        this.ivFloorPlan = ivFloorPlan;
        this.loader = loader;
        this.tvAdPhotoTitle = tvAdPhotoTitle;
        this.ivPreview = ivPreview;
        this.ivRemove = ivRemove;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): detached, with no parent layout params.
     */
    public static FragmentAdFloorPlanPhotoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root. When attachToParent is true, the root is added with
     * addView before bind runs, so parent must be non-null.
     */
    public static FragmentAdFloorPlanPhotoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_floor_plan_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdFloorPlanPhotoBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookup order matches the constructor parameters. Ids come from the fully qualified R
            // class for addFloorPlanGroup, addPhotoContainer, btnNextAction, iconFloorPlanGroup,
            // ivClose, ivFloorPlan and loader, and from this package's R for the rest. A failure
            // early in the chain skips every later lookup.
            id = com.syverix.uneguimn.R.id.addFloorPlanGroup;
            Group addFloorPlanGroup = (Group) rootView.findViewById(id);
            if (addFloorPlanGroup == null) {
                break missingId;
            }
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
            id = R.id.containerPhoto;
            ConstraintLayout containerPhoto = (ConstraintLayout) rootView.findViewById(id);
            if (containerPhoto == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.iconFloorPlanGroup;
            Group iconFloorPlanGroup = (Group) rootView.findViewById(id);
            if (iconFloorPlanGroup == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.ivClose;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.ivFloorPlan;
            ImageView ivFloorPlan = (ImageView) rootView.findViewById(id);
            if (ivFloorPlan == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.loader;
            ProgressBar loader = (ProgressBar) rootView.findViewById(id);
            if (loader == null) {
                break missingId;
            }
            id = R.id.tvAdPhotoTitle;
            TextView tvAdPhotoTitle = (TextView) rootView.findViewById(id);
            if (tvAdPhotoTitle == null) {
                break missingId;
            }

            // The field ivPreview is bound to the resource named iv_preview, so renaming either
            // side must keep this line in step.
            id = R.id.iv_preview;
            ImageView ivPreview = rootView.findViewById(id);
            if (ivPreview == null) {
                break missingId;
            }

            id = R.id.ivRemove;
            ImageView ivRemove = rootView.findViewById(id);
            if (ivRemove == null) {
                break missingId;
            }

            // Built only after all eleven lookups returned non-null. The root must be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new FragmentAdFloorPlanPhotoBinding((ConstraintLayout) rootView,
                    addFloorPlanGroup, addPhotoContainer, btnNextAction, containerPhoto,
                    iconFloorPlanGroup, ivClose, ivFloorPlan, loader, tvAdPhotoTitle, ivPreview,
                    ivRemove);
        }
        // Every break follows a failed lookup, so id names the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
