/*
 * Gives typed access to the views of the fragment_qpay_payment_instruction layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by ID
 * and either returns a filled binding or throws, naming the first ID it could not find. getRoot
 * returns the root ConstraintLayout, which is also exposed as pnlContent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;

public final class FragmentQpayPaymentInstructionBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, the ViewBinding entry point for the whole
     * inflated layout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final ConstraintLayout pnlContent;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvBanks;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppCompatTextView tvTextRetry;

    private FragmentQpayPaymentInstructionBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull Button btnRetry,
            @NonNull ConstraintLayout pnlContent, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView rvBanks, @NonNull Toolbar toolbar,
            @NonNull AppCompatTextView tvTextRetry) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnRetry = btnRetry;
        this.pnlContent = pnlContent;
        this.progressBar = progressBar;
        this.rvBanks = rvBanks;
        this.toolbar = toolbar;
        this.tvTextRetry = tvTextRetry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQpayPaymentInstructionBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentQpayPaymentInstructionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes LayoutInflater return the inflated root rather than the parent, so
        // bind always receives the layout's own root; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_qpay_payment_instruction, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQpayPaymentInstructionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before calling findViewById, so a break leaves id holding the ID
        // that failed, and the code after the block can report it.
        missingId: {
            id = com.syverix.uneguimn.R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.btnRetry;
            Button btnRetry = rootView.findViewById(id);
            if (btnRetry == null) {
                break missingId;
            }

            // pnlContent is the root itself, so it needs no lookup or null check; pnlContent and
            // getRoot() return the same object.
            ConstraintLayout pnlContent = (ConstraintLayout) rootView;

            id = com.facebook.ads.R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.rvBanks;
            RecyclerView rvBanks = rootView.findViewById(id);
            if (rvBanks == null) {
                break missingId;
            }

            id = com.facebook.ads.R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            id = com.syverix.uneguimn.R.id.tvTextRetry;
            AppCompatTextView tvTextRetry = rootView.findViewById(id);
            if (tvTextRetry == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view. The cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new FragmentQpayPaymentInstructionBinding((ConstraintLayout) rootView,
                    appBarLayout, btnRetry, pnlContent, progressBar, rvBanks, toolbar, tvTextRetry);
        }
        // getResourceName turns the failed integer ID into its readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
