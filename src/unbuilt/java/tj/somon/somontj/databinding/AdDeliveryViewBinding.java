/*
 * Binds ad_delivery_view: two Guidelines, an AdPriceSettingItemView and two TextViews under a
 * ConstraintLayout root. Callers inflate through either overload or pass an existing tree to bind.
 * bind looks up each view in field order and returns a binding only when all five exist. Otherwise
 * it throws with the resource name of the first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.AdPriceSettingItemView;

public final class AdDeliveryViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Guidelines are ConstraintLayout helper views, but they are bound like any other child. A
     * layout without them therefore fails bind, even if no code reads these fields.
     */
    @NonNull
    public final Guideline leftGuideline;

    @NonNull
    public final Guideline rightGuideline;

    /**
     * findViewById's generic result is cast to this app view type on assignment. A view with this
     * id but of another class throws ClassCastException.
     */
    @NonNull
    public final AdPriceSettingItemView swDelivery;

    @NonNull
    public final TextView textDelivery;

    @NonNull
    public final TextView textTopDescription;

    private AdDeliveryViewBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline leftGuideline,
            @NonNull Guideline rightGuideline, @NonNull AdPriceSettingItemView swDelivery,
            @NonNull TextView textDelivery, @NonNull TextView textTopDescription) {
        this.rootView = rootView;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.swDelivery = swDelivery;
        this.textDelivery = textDelivery;
        this.textTopDescription = textTopDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdDeliveryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdDeliveryViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ad_delivery_view, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdDeliveryViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported by name.
        int id;
        missingId: {
            // The Guidelines are looked up first, so a layout lacking both of them reports only
            // leftGuideline.
            id = R.id.leftGuideline;
            Guideline leftGuideline = rootView.findViewById(R.id.leftGuideline);
            if (leftGuideline == null) {
                break missingId;
            }

            id = R.id.rightGuideline;
            Guideline rightGuideline = rootView.findViewById(R.id.rightGuideline);
            if (rightGuideline == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.swDelivery;
            AdPriceSettingItemView swDelivery = rootView.findViewById(com.syverix.uneguimn.R.id.swDelivery);
            if (swDelivery == null) {
                break missingId;
            }

            id = R.id.textDelivery;
            TextView textDelivery = rootView.findViewById(R.id.textDelivery);
            if (textDelivery == null) {
                break missingId;
            }

            id = R.id.textTopDescription;
            TextView textTopDescription = rootView.findViewById(R.id.textTopDescription);
            if (textTopDescription == null) {
                break missingId;
            }

            // The root's type is checked last. A root that is not a ConstraintLayout throws
            // ClassCastException only after all five children were found.
            return new AdDeliveryViewBinding((ConstraintLayout) rootView, leftGuideline, rightGuideline, swDelivery,
                    textDelivery, textTopDescription);
        }
        // Example: if swDelivery is absent, both Guidelines succeed, id holds swDelivery's value,
        // and the message ends in a name of the form package:id/swDelivery. An id without a name
        // makes getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
