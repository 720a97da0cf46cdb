/*
 * Declares the fragment_log_in binding with final view fields and an abstract setter for its
 * bindable view model, which a concrete binding implements. inflate builds the layout through the
 * default binding component, and its one-argument form leaves the view without a parent. bind
 * wraps a root that is already inflated.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.login.viewmodel.LogInViewModel;

/**
 * Holds the views of fragment_log_in and one LogInViewModel variable named model.
 */
public abstract class FragmentLogInBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once by the constructor from the concrete binding's view lookup.
     */
    public final AppCompatTextView enterPhoneNumber;
    public final TextView error;
    public final AppCompatImageView ivCheckNumber;
    public final AppCompatButton next;
    public final AppCompatTextView note;
    public final MaskedEditText phoneInput;
    /**
     * A field named root, set from its own constructor argument; getRoot() instead returns the
     * _root passed to the base class.
     */
    public final ConstraintLayout root;
    public final SwitchCompat sTermAgree;
    public final Spinner spPhonePrefix;
    public final AppCompatTextView terms;
    public final TextView tvBottomHint;
    public final View view6;

    /**
     * Each view argument is assigned to the final field of the same name.
     */
    protected FragmentLogInBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView enterPhoneNumber, TextView error, AppCompatImageView ivCheckNumber
        , AppCompatButton next, AppCompatTextView note, MaskedEditText phoneInput, ConstraintLayout root
        , SwitchCompat sTermAgree, Spinner spPhonePrefix, AppCompatTextView terms, TextView tvBottomHint
        , View view6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enterPhoneNumber = enterPhoneNumber;
        this.error = error;
        this.ivCheckNumber = ivCheckNumber;
        this.next = next;
        this.note = note;
        this.phoneInput = phoneInput;
        this.root = root;
        this.sTermAgree = sTermAgree;
        this.spPhonePrefix = spPhonePrefix;
        this.terms = terms;
        this.tvBottomHint = tvBottomHint;
        this.view6 = view6;
    }

    // variables
    @Bindable
    protected LogInViewModel mModel;

    /**
     * Abstract: the concrete binding decides how a new model reaches the views. The mapper's id
     * for this variable is 2, "model".
     */
    public abstract void setModel(@Nullable LogInViewModel model);

    /**
     * Null until a model is set.
     */
    @Nullable
    public LogInViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // The explicit type argument fixes inflateInternal's generic result to this binding type,
        // so no cast is needed.
        return ViewDataBinding.<FragmentLogInBinding>inflateInternal(
            inflater, R.layout.fragment_log_in, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLogInBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent gives the root view no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static FragmentLogInBinding bind(@NonNull View view) {
        // view must be the root of a fragment_log_in layout.
        return (FragmentLogInBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_log_in);
    }
}
