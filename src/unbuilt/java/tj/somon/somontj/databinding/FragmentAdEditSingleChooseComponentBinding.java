/*
 * Binds the single-choice component layout: a ConstraintLayout root with a next-action button, a
 * RecyclerView of items and a header text view. inflate creates the tree, and bind resolves the
 * three children in order. On the first child that is absent, bind stops and throws a
 * NullPointerException carrying that child's resource name, so a partly bound object is never
 * returned.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentAdEditSingleChooseComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnNextAction;

    public final RecyclerView rvItems;

    public final TextView tvFeatureHeader;

    private FragmentAdEditSingleChooseComponentBinding(ConstraintLayout rootView,
            Button btnNextAction, RecyclerView rvItems, TextView tvFeatureHeader) {
        this.rootView = rootView;
        this.btnNextAction = btnNextAction;
        this.rvItems = rvItems;
        this.tvFeatureHeader = tvFeatureHeader;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is neither attached nor given parent-based
     * layout params.
     */
    public static FragmentAdEditSingleChooseComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root. If attachToParent is true, addView is called on parent
     * afterwards, so parent must be non-null. bind runs after the root has been attached.
     */
    public static FragmentAdEditSingleChooseComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_edit_single_choose_component, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdEditSingleChooseComponentBinding bind(View rootView) {
        int id;
        missingId: {
            // The button and the RecyclerView ids come from the fully qualified R class and the
            // header id from this package's R. If the button is missing, rvItems and
            // tvFeatureHeader are never looked up.
            id = com.syverix.uneguimn.R.id.btnNextAction;
            Button btnNextAction = (Button) rootView.findViewById(id);
            if (btnNextAction == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.rvItems;
            RecyclerView rvItems = (RecyclerView) rootView.findViewById(id);
            if (rvItems == null) {
                break missingId;
            }
            id = R.id.tvFeatureHeader;
            TextView tvFeatureHeader = (TextView) rootView.findViewById(id);
            if (tvFeatureHeader == null) {
                break missingId;
            }

            // Built only when all three views were found. The cast requires the root to be a
            // ConstraintLayout.
            return new FragmentAdEditSingleChooseComponentBinding((ConstraintLayout) rootView,
                    btnNextAction, rvItems, tvFeatureHeader);
        }
        // id is the id whose lookup returned null, because every break happens right after a
        // failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
