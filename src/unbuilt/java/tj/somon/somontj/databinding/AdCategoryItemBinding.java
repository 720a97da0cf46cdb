/*
 * Binds ad_category_item: a ConstraintLayout root holding two TextViews and two ImageViews. Both
 * inflate overloads end in bind. bind checks ads_count, category_icon, next_icon and rubric_title
 * in that order, then either builds the binding or throws naming the first id it could not find.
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

public final class AdCategoryItemBinding implements ViewBinding {
    /**
     * Set only from the cast in bind, so it is always the exact view bind was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView adsCount;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final ImageView nextIcon;

    @NonNull
    public final TextView rubricTitle;

    private AdCategoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adsCount,
            @NonNull ImageView categoryIcon, @NonNull ImageView nextIcon, @NonNull TextView rubricTitle) {
        this.rootView = rootView;
        this.adsCount = adsCount;
        this.categoryIcon = categoryIcon;
        this.nextIcon = nextIcon;
        this.rubricTitle = rubricTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params derived from a parent, and the
        // caller must attach it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_category_item, parent, false);
        // Adding the view by hand after a detached inflate keeps the return value as the layout's
        // own root. parent must be non-null on this branch.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdCategoryItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            // findViewById covers the root and all of its descendants, so these views may sit at
            // any depth under the root.
            id = com.syverix.uneguimn.R.id.ads_count;
            TextView adsCount = rootView.findViewById(com.syverix.uneguimn.R.id.ads_count);
            if (adsCount == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.category_icon;
            ImageView categoryIcon = rootView.findViewById(com.syverix.uneguimn.R.id.category_icon);
            if (categoryIcon == null) {
                break missingId;
            }

            id = R.id.next_icon;
            ImageView nextIcon = rootView.findViewById(R.id.next_icon);
            if (nextIcon == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.rubric_title;
            TextView rubricTitle = rootView.findViewById(com.syverix.uneguimn.R.id.rubric_title);
            if (rubricTitle == null) {
                break missingId;
            }

            // The root's type is checked only here, after all lookups. A root that is not a
            // ConstraintLayout throws ClassCastException only once every child was found.
            return new AdCategoryItemBinding((ConstraintLayout) rootView, adsCount, categoryIcon, nextIcon,
                    rubricTitle);
        }
        // Example: if category_icon is missing, ads_count succeeds, id is left as category_icon's
        // value, and the message ends with a name of the form package:id/category_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
