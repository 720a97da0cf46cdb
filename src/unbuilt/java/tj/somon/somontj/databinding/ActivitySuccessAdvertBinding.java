/*
 * Holds direct references to nineteen child views of the activity_success_advert layout, plus its
 * CoordinatorLayout root, so callers avoid repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads or pass an existing tree to bind, and both paths end in
 * bind. bind looks up every required id under the root in a fixed order. It then either builds the
 * binding from the found views or throws, naming the first id it could not find. Once built, the
 * instance never changes, and all of its fields point into the one tree whose top view getRoot
 * returns.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ActivitySuccessAdvertBinding implements ViewBinding {
    /**
     * The layout's top view, reachable only through getRoot. bind gets it by casting the view it
     * is given, so that view must be a CoordinatorLayout.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Button btnPublish;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final RadioButton cbSkip;

    @NonNull
    public final RadioButton cbTop;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final LinearLayout pnlFree;

    @NonNull
    public final LinearLayout pnlPaidTop;

    @NonNull
    public final LinearLayout pnlTopDescription;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView text1;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvPlaceTop;

    @NonNull
    public final TextView tvRubric;

    @NonNull
    public final TextView tvSecond;

    @NonNull
    public final TextView tvToolbarTitle;

    @NonNull
    public final TextView tvTop;

    @NonNull
    public final TextView tvTopDays;

    @NonNull
    public final TextView tvTopPrice;

    @NonNull
    public final TextView tvTopPriceFree;

    /**
     * Private, so instances come only from bind, which has already checked that every child
     * argument is non-null; the constructor only stores them.
     */
    private ActivitySuccessAdvertBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnPublish,
            @NonNull Button btnRetry, @NonNull RadioButton cbSkip, @NonNull RadioButton cbTop,
            @NonNull ImageView ivTop, @NonNull LinearLayout pnlFree, @NonNull LinearLayout pnlPaidTop,
            @NonNull LinearLayout pnlTopDescription, @NonNull ProgressBar progress, @NonNull TextView text1,
            @NonNull Toolbar toolbar, @NonNull TextView tvPlaceTop, @NonNull TextView tvRubric,
            @NonNull TextView tvSecond, @NonNull TextView tvToolbarTitle, @NonNull TextView tvTop,
            @NonNull TextView tvTopDays, @NonNull TextView tvTopPrice, @NonNull TextView tvTopPriceFree) {
        this.rootView = rootView;
        this.btnPublish = btnPublish;
        this.btnRetry = btnRetry;
        this.cbSkip = cbSkip;
        this.cbTop = cbTop;
        this.ivTop = ivTop;
        this.pnlFree = pnlFree;
        this.pnlPaidTop = pnlPaidTop;
        this.pnlTopDescription = pnlTopDescription;
        this.progress = progress;
        this.text1 = text1;
        this.toolbar = toolbar;
        this.tvPlaceTop = tvPlaceTop;
        this.tvRubric = tvRubric;
        this.tvSecond = tvSecond;
        this.tvToolbarTitle = tvToolbarTitle;
        this.tvTop = tvTop;
        this.tvTopDays = tvTopDays;
        this.tvTopPrice = tvTopPrice;
        this.tvTopPriceFree = tvTopPriceFree;
    }

    /**
     * Returns exactly the view that was passed to bind, so for an inflated binding this is the
     * inflated layout's own top view.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and no attachment, so the inflated root gets no layout params from a
     * parent, and the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static ActivitySuccessAdvertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuccessAdvertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the returned View is the layout
        // root rather than the parent. Passing parent still lets the inflater build matching
        // layout params.
        View root = inflater.inflate(R.layout.activity_success_advert, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is then called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Handing the fresh tree to bind means a layout lacking any required id fails here rather
        // than at the first use of a field.
        return bind(root);
    }

    @NonNull
    public static ActivitySuccessAdvertBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so the first missing view can be reported by name.
        int id;
        // The labeled block ends in one of two ways: the return of a complete binding, or a break
        // to the throw below with id holding the lookup that failed.
        missingId: {
            // findViewById searches the root and its descendants. Because lookups run in this
            // fixed order, when several ids are absent only the first in this order is reported.
            id = R.id.btnPublish;
            Button btnPublish = rootView.findViewById(R.id.btnPublish);
            if (btnPublish == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.btnRetry;
            Button btnRetry = rootView.findViewById(com.syverix.uneguimn.R.id.btnRetry);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.cbSkip;
            RadioButton cbSkip = rootView.findViewById(R.id.cbSkip);
            if (cbSkip == null) {
                break missingId;
            }

            id = R.id.cbTop;
            RadioButton cbTop = rootView.findViewById(R.id.cbTop);
            if (cbTop == null) {
                break missingId;
            }

            id = R.id.ivTop;
            ImageView ivTop = rootView.findViewById(R.id.ivTop);
            if (ivTop == null) {
                break missingId;
            }

            id = R.id.pnlFree;
            LinearLayout pnlFree = rootView.findViewById(R.id.pnlFree);
            if (pnlFree == null) {
                break missingId;
            }

            id = R.id.pnlPaidTop;
            LinearLayout pnlPaidTop = rootView.findViewById(R.id.pnlPaidTop);
            if (pnlPaidTop == null) {
                break missingId;
            }

            id = R.id.pnlTopDescription;
            LinearLayout pnlTopDescription = rootView.findViewById(R.id.pnlTopDescription);
            if (pnlTopDescription == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.progress;
            ProgressBar progress = rootView.findViewById(com.syverix.uneguimn.R.id.progress);
            if (progress == null) {
                break missingId;
            }

            // This lookup uses the platform id android.R.id.text1, so the layout must declare that
            // framework id for text1 to be found.
            id = android.R.id.text1;
            TextView text1 = rootView.findViewById(android.R.id.text1);
            if (text1 == null) {
                break missingId;
            }

            id = com.facebook.ads.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(com.facebook.ads.R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvPlaceTop;
            TextView tvPlaceTop = rootView.findViewById(R.id.tvPlaceTop);
            if (tvPlaceTop == null) {
                break missingId;
            }

            id = R.id.tvRubric;
            TextView tvRubric = rootView.findViewById(R.id.tvRubric);
            if (tvRubric == null) {
                break missingId;
            }

            id = R.id.tvSecond;
            TextView tvSecond = rootView.findViewById(R.id.tvSecond);
            if (tvSecond == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = rootView.findViewById(R.id.tvToolbarTitle);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvTop;
            TextView tvTop = rootView.findViewById(R.id.tvTop);
            if (tvTop == null) {
                break missingId;
            }

            id = R.id.tvTopDays;
            TextView tvTopDays = rootView.findViewById(R.id.tvTopDays);
            if (tvTopDays == null) {
                break missingId;
            }

            id = R.id.tvTopPrice;
            TextView tvTopPrice = rootView.findViewById(R.id.tvTopPrice);
            if (tvTopPrice == null) {
                break missingId;
            }

            id = R.id.tvTopPriceFree;
            TextView tvTopPriceFree = rootView.findViewById(R.id.tvTopPriceFree);
            if (tvTopPriceFree == null) {
                break missingId;
            }

            // The cast is the only check on the root's type. A root that is not a
            // CoordinatorLayout throws ClassCastException here, even after every child was found.
            return new ActivitySuccessAdvertBinding((CoordinatorLayout) rootView, btnPublish, btnRetry, cbSkip,
                    cbTop, ivTop, pnlFree, pnlPaidTop, pnlTopDescription, progress, text1, toolbar, tvPlaceTop,
                    tvRubric, tvSecond, tvToolbarTitle, tvTop, tvTopDays, tvTopPrice, tvTopPriceFree);
        }
        // Example: if ivTop is absent, the lookups from btnPublish through cbTop succeed and id is
        // left as R.id.ivTop. getResourceName then turns it into a string of the form
        // package:id/ivTop. If the id has no resource name, getResourceName throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException, so any caller that wants to handle a
        // missing view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
