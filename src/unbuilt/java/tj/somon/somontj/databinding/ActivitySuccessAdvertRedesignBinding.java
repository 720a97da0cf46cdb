/*
 * Wraps the activity_success_advert_redesign layout, whose FrameLayout root is also the only view
 * it exposes. Both inflate overloads funnel into bind, which does no child lookups at all. bind
 * checks only that the root is non-null and is a FrameLayout, so any FrameLayout root is accepted.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ActivitySuccessAdvertRedesignBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    private ActivitySuccessAdvertRedesignBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySuccessAdvertRedesignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySuccessAdvertRedesignBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_success_advert_redesign, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySuccessAdvertRedesignBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // container and rootView end up as the same object. A root that is not a FrameLayout
        // throws ClassCastException here.
        FrameLayout container = (FrameLayout) rootView;

        return new ActivitySuccessAdvertRedesignBinding((FrameLayout) rootView, container);
    }
}
