/*
 * Declares the typed view references and bindable variables for the call-code verification layout,
 * together with the static entry points that inflate or bind that layout. Each factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_log_in_verify_call_code and casts
 * the result to this type. A concrete subclass supplies setModel and setActivityViewModel, which
 * store the variable and schedule a rebind.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel;
import tj.somon.somontj.ui.login.viewmodel.LogInViewModel;

/**
 * The view fields are final and assigned once in the constructor, so they hold the same views for
 * the whole life of the binding.
 */
public abstract class FragmentLogInVerifyCallCodeBinding extends ViewDataBinding {
    @NonNull
    public final MaskedEditText codeInput;
    @NonNull
    public final TextView error;
    @NonNull
    public final AppCompatImageView ivCheckNumber;
    @NonNull
    public final AppCompatImageView ivHand;
    @NonNull
    public final AppCompatButton next;
    @NonNull
    public final AppCompatTextView tvCallAgain;
    @NonNull
    public final AppCompatTextView tvCallYouHint;
    @NonNull
    public final AppCompatTextView tvHint;
    @NonNull
    public final AppCompatTextView tvSignSmsCode;
    @NonNull
    public final AppCompatTextView tvTimeCallAgain;
    @NonNull
    public final AppCompatTextView tvTopHint;
    @NonNull
    public final View view6;
    /**
     * Holds the verification screen's model; the subclass writes it in setModel, which also
     * schedules a rebind.
     */
    @Bindable
    protected LogInVerifyViewModel mModel;
    /**
     * Holds the activity-level view model, whose support-phone LiveData controls the hint's
     * visibility.
     */
    @Bindable
    protected LogInViewModel mActivityViewModel;

    /**
     * _localFieldCount is the number of LiveData slots the subclass observes; the view arguments
     * are stored exactly as given.
     */
    protected FragmentLogInVerifyCallCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaskedEditText codeInput, TextView error, AppCompatImageView ivCheckNumber,
        AppCompatImageView ivHand, AppCompatButton next, AppCompatTextView tvCallAgain,
        AppCompatTextView tvCallYouHint, AppCompatTextView tvHint, AppCompatTextView tvSignSmsCode,
        AppCompatTextView tvTimeCallAgain, AppCompatTextView tvTopHint, View view6) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.error = error;
        this.ivCheckNumber = ivCheckNumber;
        this.ivHand = ivHand;
        this.next = next;
        this.tvCallAgain = tvCallAgain;
        this.tvCallYouHint = tvCallYouHint;
        this.tvHint = tvHint;
        this.tvSignSmsCode = tvSignSmsCode;
        this.tvTimeCallAgain = tvTimeCallAgain;
        this.tvTopHint = tvTopHint;
        this.view6 = view6;
    }

    /**
     * The view only reflects the new model after the next binding pass, not when this call
     * returns.
     */
    public abstract void setModel(@Nullable LogInVerifyViewModel model);

    @Nullable
    public LogInVerifyViewModel getModel() {
        return mModel;
    }

    public abstract void setActivityViewModel(@Nullable LogInViewModel activityViewModel);

    @Nullable
    public LogInViewModel getActivityViewModel() {
        return mActivityViewModel;
    }

    @NonNull
    public static FragmentLogInVerifyCallCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Passes the default DataBindingComponent, which stays null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInVerifyCallCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, and the cast requires that
        // binding to be of this type.
        return (FragmentLogInVerifyCallCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_log_in_verify_call_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLogInVerifyCallCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInVerifyCallCodeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller must add the returned
        // root view to a hierarchy itself.
        return (FragmentLogInVerifyCallCodeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_log_in_verify_call_code, null, false, component);
    }
    @NonNull
    public static FragmentLogInVerifyCallCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInVerifyCallCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root view of this layout; the binding is found or created for that layout
        // resource and then cast.
        return (FragmentLogInVerifyCallCodeBinding)bind(component, view, R.layout.fragment_log_in_verify_call_code);
    }
}
