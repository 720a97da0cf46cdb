/*
 * Gives typed access to six views of the fragment_remove_sale_ad layout, among them a Button, an
 * EditText, a LinearLayout panel and a TextInputLayout, under a ConstraintLayout root. Both
 * inflate overloads create the view tree and pass it to bind. bind finds every required child or
 * throws an exception that names the missing ID. Callers reach the views through the public final
 * fields.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;

public final class FragmentRemoveSaleAdBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it is the same object passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final EditText etSaleHistory;

    @NonNull
    public final LinearLayout pnlSaleHistory;

    @NonNull
    public final TextInputLayout tilRemoveReason;

    @NonNull
    public final TextView tvSaleInfo;

    @NonNull
    public final TextView tvSaleTitle;

    private FragmentRemoveSaleAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnConfirm, @NonNull EditText etSaleHistory,
            @NonNull LinearLayout pnlSaleHistory, @NonNull TextInputLayout tilRemoveReason,
            @NonNull TextView tvSaleInfo, @NonNull TextView tvSaleTitle) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etSaleHistory = etSaleHistory;
        this.pnlSaleHistory = pnlSaleHistory;
        this.tilRemoveReason = tilRemoveReason;
        this.tvSaleInfo = tvSaleInfo;
        this.tvSaleTitle = tvSaleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoveSaleAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemoveSaleAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout's root rather than the parent, so bind gets the
        // right view; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_remove_sale_ad, parent, false);
        // When true, parent must be non-null, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemoveSaleAdBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID before looking it up, so a break leaves the missing ID in id for
        // the message below.
        missingId: {
            id = R.id.btnConfirm;
            Button btnConfirm = rootView.findViewById(id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.etSaleHistory;
            EditText etSaleHistory = rootView.findViewById(id);
            if (etSaleHistory == null) {
                break missingId;
            }

            id = R.id.pnlSaleHistory;
            LinearLayout pnlSaleHistory = rootView.findViewById(id);
            if (pnlSaleHistory == null) {
                break missingId;
            }

            id = R.id.tilRemoveReason;
            // tilRemoveReason is found by its own ID, and findViewById searches the whole subtree,
            // so it may be nested at any depth under the root.
            TextInputLayout tilRemoveReason = rootView.findViewById(id);
            if (tilRemoveReason == null) {
                break missingId;
            }

            id = R.id.tvSaleInfo;
            TextView tvSaleInfo = rootView.findViewById(id);
            if (tvSaleInfo == null) {
                break missingId;
            }

            id = R.id.tvSaleTitle;
            TextView tvSaleTitle = rootView.findViewById(id);
            if (tvSaleTitle == null) {
                break missingId;
            }

            // Runs only after all six lookups succeed. The cast throws ClassCastException if the
            // XML root is not a ConstraintLayout.
            return new FragmentRemoveSaleAdBinding((ConstraintLayout) rootView, btnConfirm,
                    etSaleHistory, pnlSaleHistory, tilRemoveReason, tvSaleInfo, tvSaleTitle);
        }
        // Resolves the failed numeric ID to its resource name for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
