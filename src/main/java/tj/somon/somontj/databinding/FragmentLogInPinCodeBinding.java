/*
 * Gives typed access to the PIN-entry layout: the prompt text, error text, circle PIN field and
 * the two alternative sign-in links. It also declares one bindable variable, a
 * LogInVerifyViewModel, which the concrete subclass has to accept through setModel. The static
 * inflate and bind methods delegate to ViewDataBinding with fragment_log_in_pin_code and return
 * the binding matched to that layout.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poovam.pinedittextfield.CirclePinField;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel;

public abstract class FragmentLogInPinCodeBinding extends ViewDataBinding {
    public final TextView enterPinCodeText;
    public final TextView error;
    public final CirclePinField pinCode;
    public final AppCompatTextView tvSignByCall;
    public final AppCompatTextView tvSignSmsCode;

    /**
     * The subclass supplies the five views in signature order, along with the observed-field count
     * passed to the base class.
     */
    protected FragmentLogInPinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView enterPinCodeText
        , android.widget.TextView error
        , com.poovam.pinedittextfield.CirclePinField pinCode
        , androidx.appcompat.widget.AppCompatTextView tvSignByCall
        , androidx.appcompat.widget.AppCompatTextView tvSignSmsCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enterPinCodeText = enterPinCodeText;
        this.error = error;
        this.pinCode = pinCode;
        this.tvSignByCall = tvSignByCall;
        this.tvSignSmsCode = tvSignSmsCode;
    }

    // variables
    @Bindable
    protected LogInVerifyViewModel mModel;

    /**
     * Concrete subclasses store the model in mModel and must schedule a rebind so expressions that
     * use it are re-evaluated. Null is allowed.
     */
    public abstract void setModel(@Nullable LogInVerifyViewModel model);

    /**
     * Returns the stored model without any lookup. It is null until setModel has been called with
     * a model.
     */
    @Nullable
    public LogInVerifyViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static FragmentLogInPinCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and forwards the parent and attach choice unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInPinCodeBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        // The fragment_log_in_pin_code id decides which concrete binding is built.
        return ViewDataBinding.<FragmentLogInPinCodeBinding>inflateInternal(
            inflater, R.layout.fragment_log_in_pin_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLogInPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form, which goes through the component overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInPinCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must place the returned root view itself.
        return ViewDataBinding.<FragmentLogInPinCodeBinding>inflateInternal(
            inflater, R.layout.fragment_log_in_pin_code, null, false, component);
    }

    public static FragmentLogInPinCodeBinding bind(@NonNull View view) {
        // Binds an already inflated view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLogInPinCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for views inflated from fragment_log_in_pin_code, since the base bind chooses
        // the binding by that layout id.
        return (FragmentLogInPinCodeBinding)bind(component, view, R.layout.fragment_log_in_pin_code);
    }
}
