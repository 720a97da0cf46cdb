/*
 * Binds ad_edit_floor_plan_component: a ConstraintLayout root with two ImageViews, a title and an
 * AddPhotoView. bind looks up ivFloorPlan, casts the root, and then looks up tvTitle,
 * viewEmptyPhoto and iv_preview. All four children must exist, or bind throws naming the first
 * missing id. Both inflate overloads end in bind.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.util.AddPhotoView;

public final class AdEditFloorPlanComponentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFloorPlan;

    /**
     * The same instance as rootView, because bind passes its cast root for both.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView tvTitle;

    /**
     * The lookup result is cast to AddPhotoView on assignment, so a view with this id but of
     * another class throws ClassCastException.
     */
    @NonNull
    public final AddPhotoView viewEmptyPhoto;

    @NonNull
    public final ImageView ivPreview;

    private AdEditFloorPlanComponentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFloorPlan,
            @NonNull ConstraintLayout root, @NonNull TextView tvTitle, @NonNull AddPhotoView viewEmptyPhoto,
            @NonNull ImageView ivPreview) {
        this.rootView = rootView;
        this.ivFloorPlan = ivFloorPlan;
        this.root = root;
        this.tvTitle = tvTitle;
        this.viewEmptyPhoto = viewEmptyPhoto;
        this.ivPreview = ivPreview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdEditFloorPlanComponentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdEditFloorPlanComponentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_edit_floor_plan_component, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdEditFloorPlanComponentBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            id = com.syverix.uneguimn.R.id.ivFloorPlan;
            ImageView ivFloorPlan = rootView.findViewById(com.syverix.uneguimn.R.id.ivFloorPlan);
            if (ivFloorPlan == null) {
                break missingId;
            }

            // The cast sits between lookups. A missing ivFloorPlan is reported by name whatever
            // the root's type, but with a root that is not a ConstraintLayout, ClassCastException
            // is thrown here before any later missing view is reached.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = com.syverix.uneguimn.R.id.tvTitle;
            TextView tvTitle = rootView.findViewById(com.syverix.uneguimn.R.id.tvTitle);
            if (tvTitle == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.viewEmptyPhoto;
            AddPhotoView viewEmptyPhoto = rootView.findViewById(com.syverix.uneguimn.R.id.viewEmptyPhoto);
            if (viewEmptyPhoto == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            // The lookup reads id itself, so the id searched for and the id reported on failure
            // stay identical.
            ImageView ivPreview = rootView.findViewById(id);
            if (ivPreview == null) {
                break missingId;
            }

            // The first and third arguments are the same cast root, so getRoot and the root field
            // return one object.
            return new AdEditFloorPlanComponentBinding(root, ivFloorPlan, root, tvTitle, viewEmptyPhoto,
                    ivPreview);
        }
        // Example: with every view present except iv_preview, id is left at R.id.iv_preview and
        // the message names that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
