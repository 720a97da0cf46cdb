/*
 * Gives typed access to fourteen views of the fragment_remove_ad layout: four FrameLayout
 * containers, four RadioButtons and six TextViews, all children of a ConstraintLayout root. Both
 * inflate overloads create the view tree and pass it to bind. bind either finds every required
 * child or throws an exception that names the missing ID. Callers then reach the views through the
 * public final fields and the root through getRoot.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class FragmentRemoveAdBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot; it holds the same object that bind received.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout btnAnotherVariant;

    @NonNull
    public final FrameLayout btnChangedMindSell;

    @NonNull
    public final FrameLayout btnSell;

    @NonNull
    public final FrameLayout btnSellOther;

    @NonNull
    public final RadioButton cbSell1;

    @NonNull
    public final RadioButton cbSell2;

    @NonNull
    public final RadioButton cbSell3;

    @NonNull
    public final RadioButton cbSell4;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tvAdditionalInfo;

    @NonNull
    public final TextView tvReasonInfo;

    @NonNull
    public final TextView tvTariff1;

    @NonNull
    public final TextView tvTariff2;

    @NonNull
    public final TextView tvTariff3;

    private FragmentRemoveAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout btnAnotherVariant, @NonNull FrameLayout btnChangedMindSell,
            @NonNull FrameLayout btnSell, @NonNull FrameLayout btnSellOther,
            @NonNull RadioButton cbSell1, @NonNull RadioButton cbSell2,
            @NonNull RadioButton cbSell3, @NonNull RadioButton cbSell4, @NonNull TextView tv4,
            @NonNull TextView tvAdditionalInfo, @NonNull TextView tvReasonInfo,
            @NonNull TextView tvTariff1, @NonNull TextView tvTariff2, @NonNull TextView tvTariff3) {
        this.rootView = rootView;
        this.btnAnotherVariant = btnAnotherVariant;
        this.btnChangedMindSell = btnChangedMindSell;
        this.btnSell = btnSell;
        this.btnSellOther = btnSellOther;
        this.cbSell1 = cbSell1;
        this.cbSell2 = cbSell2;
        this.cbSell3 = cbSell3;
        this.cbSell4 = cbSell4;
        this.tv4 = tv4;
        this.tvAdditionalInfo = tvAdditionalInfo;
        this.tvReasonInfo = tvReasonInfo;
        this.tvTariff1 = tvTariff1;
        this.tvTariff2 = tvTariff2;
        this.tvTariff3 = tvTariff3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRemoveAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params and stays detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRemoveAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root and not the parent; bind
        // depends on receiving that root.
        View root = inflater.inflate(R.layout.fragment_remove_ad, parent, false);
        // parent is nullable, but a true attachToParent with a null parent makes addView throw a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRemoveAdBinding bind(@NonNull View rootView) {
        int id;
        // Every check breaks out of this labeled block on the first null, and id still holds the
        // ID that failed for the message built after it.
        missingId: {
            // The fourteen lookups run in field order, and the first miss stops the search. If,
            // say, both cbSell2 and tvTariff3 are absent, the exception names only cbSell2.
            id = R.id.btnAnotherVariant;
            FrameLayout btnAnotherVariant = rootView.findViewById(id);
            if (btnAnotherVariant == null) {
                break missingId;
            }

            id = R.id.btnChangedMindSell;
            FrameLayout btnChangedMindSell = rootView.findViewById(id);
            if (btnChangedMindSell == null) {
                break missingId;
            }

            id = R.id.btnSell;
            FrameLayout btnSell = rootView.findViewById(id);
            if (btnSell == null) {
                break missingId;
            }

            id = R.id.btnSellOther;
            FrameLayout btnSellOther = rootView.findViewById(id);
            if (btnSellOther == null) {
                break missingId;
            }

            id = R.id.cbSell1;
            RadioButton cbSell1 = rootView.findViewById(id);
            if (cbSell1 == null) {
                break missingId;
            }

            id = R.id.cbSell2;
            RadioButton cbSell2 = rootView.findViewById(id);
            if (cbSell2 == null) {
                break missingId;
            }

            id = R.id.cbSell3;
            RadioButton cbSell3 = rootView.findViewById(id);
            if (cbSell3 == null) {
                break missingId;
            }

            id = R.id.cbSell4;
            RadioButton cbSell4 = rootView.findViewById(id);
            if (cbSell4 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = rootView.findViewById(id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.tvAdditionalInfo;
            TextView tvAdditionalInfo = rootView.findViewById(id);
            if (tvAdditionalInfo == null) {
                break missingId;
            }

            id = R.id.tvReasonInfo;
            TextView tvReasonInfo = rootView.findViewById(id);
            if (tvReasonInfo == null) {
                break missingId;
            }

            id = R.id.tvTariff1;
            TextView tvTariff1 = rootView.findViewById(id);
            if (tvTariff1 == null) {
                break missingId;
            }

            id = R.id.tvTariff2;
            TextView tvTariff2 = rootView.findViewById(id);
            if (tvTariff2 == null) {
                break missingId;
            }

            id = R.id.tvTariff3;
            TextView tvTariff3 = rootView.findViewById(id);
            if (tvTariff3 == null) {
                break missingId;
            }

            // Runs only if every lookup succeeded. The cast throws ClassCastException if the
            // layout's root is not a ConstraintLayout, so changing the root type in XML means
            // changing this class too.
            return new FragmentRemoveAdBinding((ConstraintLayout) rootView, btnAnotherVariant,
                    btnChangedMindSell, btnSell, btnSellOther, cbSell1, cbSell2, cbSell3, cbSell4,
                    tv4, tvAdditionalInfo, tvReasonInfo, tvTariff1, tvTariff2, tvTariff3);
        }
        // Resolves the numeric ID to its resource name so the error message shows which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
