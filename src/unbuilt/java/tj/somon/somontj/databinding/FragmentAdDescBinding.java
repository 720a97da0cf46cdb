/*
 * Binds the ad description layout: a ConstraintLayout root holding a StatelyEditText, a
 * next-action button, a NestedScrollView and a text view. inflate creates the tree and delegates
 * to bind. bind resolves the four children in a fixed order and throws a NullPointerException
 * naming the first one that is not found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

public final class FragmentAdDescBinding implements ViewBinding {
    /**
     * Returned by getRoot, typed as ConstraintLayout rather than a plain View.
     */
    private final ConstraintLayout rootView;

    public final StatelyEditText adDesc;

    public final Button btnNextAction;

    public final NestedScrollView scrollView;

    public final TextView tvDescription;

    private FragmentAdDescBinding(ConstraintLayout rootView, StatelyEditText adDesc,
            Button btnNextAction, NestedScrollView scrollView, TextView tvDescription) {
        this.rootView = rootView;
        this.adDesc = adDesc;
        this.btnNextAction = btnNextAction;
        this.scrollView = scrollView;
        this.tvDescription = tvDescription;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false), so nothing is attached and no parent layout params
     * are generated.
     */
    public static FragmentAdDescBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches. If attachToParent is true, the root is added with addView
     * afterwards, which needs a non-null parent. bind is called only after that step.
     */
    public static FragmentAdDescBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_desc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdDescBinding bind(View rootView) {
        int id;
        missingId: {
            // Ids come partly from com.syverix.uneguimn.R and partly from this package's R. Each
            // must match the id used in the inflated layout, or the lookup returns null.
            id = R.id.ad_desc;
            // The cast requires the view under ad_desc to be a StatelyEditText or a subclass of
            // it. Any other type throws a ClassCastException rather than the missing-view
            // exception.
            StatelyEditText adDesc = (StatelyEditText) rootView.findViewById(id);
            if (adDesc == null) {
                break missingId;
            }
            id = com.syverix.uneguimn.R.id.btnNextAction;
            Button btnNextAction = (Button) rootView.findViewById(id);
            if (btnNextAction == null) {
                break missingId;
            }
            id = R.id.scrollView;
            NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            TextView tvDescription = (TextView) rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            // Built only after all four lookups returned non-null. The root cast requires the
            // layout's top element to be a ConstraintLayout.
            return new FragmentAdDescBinding((ConstraintLayout) rootView, adDesc, btnNextAction,
                    scrollView, tvDescription);
        }
        // This is reached only through a break, so id is still the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
