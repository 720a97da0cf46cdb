/*
 * Holds typed references to the two children of the input-component layout, a next-action button
 * and a StatelyEditText, under a ConstraintLayout root. inflate builds the tree and passes it to
 * bind. bind looks up the button first and the edit text second, and throws a NullPointerException
 * that names the first id not found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

public final class FragmentAdEditInputComponentBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button btnNextAction;

    public final StatelyEditText etInputBox;

    private FragmentAdEditInputComponentBinding(ConstraintLayout rootView, Button btnNextAction,
            StatelyEditText etInputBox) {
        this.rootView = rootView;
        this.btnNextAction = btnNextAction;
        this.etInputBox = etInputBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent layout params and no attaching.
     */
    public static FragmentAdEditInputComponentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with addView
     * after inflation.
     */
    public static FragmentAdEditInputComponentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ad_edit_input_component, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAdEditInputComponentBinding bind(View rootView) {
        int id;
        missingId: {
            // btnNextAction's id comes from the fully qualified R class, while etInputBox's comes
            // from this package's R.
            id = com.syverix.uneguimn.R.id.btnNextAction;
            Button btnNextAction = (Button) rootView.findViewById(id);
            if (btnNextAction == null) {
                break missingId;
            }
            id = R.id.etInputBox;
            StatelyEditText etInputBox = (StatelyEditText) rootView.findViewById(id);
            if (etInputBox == null) {
                break missingId;
            }

            return new FragmentAdEditInputComponentBinding((ConstraintLayout) rootView,
                    btnNextAction, etInputBox);
        }
        // id still holds the id that failed, which the resource name is built from.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
