/*
 * Binds the ad feature layout: a ConstraintLayout root with a next-action button, two
 * LinearLayouts named llActiveComponent and llEditComponents, and a NestedScrollView. inflate
 * builds the tree and passes it to bind. bind checks the four children in declaration order and
 * throws a NullPointerException naming the first one that is missing. The two LinearLayouts are
 * exposed as plain containers, so callers can add or remove children in them.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentAdFeatureBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnNextAction;

    public final LinearLayout llActiveComponent;

    public final LinearLayout llEditComponents;

    public final NestedScrollView scrollView;

    private FragmentAdFeatureBinding(ConstraintLayout rootView, Button btnNextAction,
            LinearLayout llActiveComponent, LinearLayout llEditComponents,
            NestedScrollView scrollView) {
        this.rootView = rootView;
        this.btnNextAction = btnNextAction;
        this.llActiveComponent = llActiveComponent;
        this.llEditComponents = llEditComponents;
        this.scrollView = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false), so the root stays detached and gets no parent layout
     * params.
     */
    public static FragmentAdFeatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView rather than by the inflater. attachToParent set to true
     * therefore needs a non-null parent.
     */
    public static FragmentAdFeatureBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_feature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdFeatureBinding bind(View rootView) {
        int id;
        missingId: {
            // Only the button id comes from the fully qualified R class. The other three ids come
            // from this package's R. Lookups stop at the first null, so a missing button means
            // none of the other three is searched.
            id = com.syverix.uneguimn.R.id.btnNextAction;
            Button btnNextAction = (Button) rootView.findViewById(id);
            if (btnNextAction == null) {
                break missingId;
            }
            id = R.id.llActiveComponent;
            LinearLayout llActiveComponent = (LinearLayout) rootView.findViewById(id);
            if (llActiveComponent == null) {
                break missingId;
            }
            id = R.id.llEditComponents;
            LinearLayout llEditComponents = (LinearLayout) rootView.findViewById(id);
            if (llEditComponents == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded. The cast requires the root to be a
            // ConstraintLayout.
            return new FragmentAdFeatureBinding((ConstraintLayout) rootView, btnNextAction,
                    llActiveComponent, llEditComponents, scrollView);
        }
        // id still holds the id of the failed lookup, so the message names that exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
