/*
 * Gives typed access to the PIN re-entry layout: a note, an action text, a circle PIN field and a
 * skip link. Every inflate and bind overload routes through ViewDataBinding with
 * fragment_log_in_create_pin_code_reenter and returns the binding that matches that layout. No
 * variables are declared, so the class only exposes views for callers to read or wire up
 * themselves.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.poovam.pinedittextfield.CirclePinField;

import tj.somon.somontj.R;

public abstract class FragmentLogInCreatePinCodeReenterBinding extends ViewDataBinding {
    public final AppCompatTextView note;
    public final TextView pageActionText;
    public final CirclePinField pinCode;
    public final AppCompatTextView skipPinCodeCreation;

    /**
     * The subclass passes the views in the order of this signature, and it passes the
     * observed-field count that goes to the base constructor.
     */
    protected FragmentLogInCreatePinCodeReenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView note
        , android.widget.TextView pageActionText
        , com.poovam.pinedittextfield.CirclePinField pinCode
        , androidx.appcompat.widget.AppCompatTextView skipPinCodeCreation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.note = note;
        this.pageActionText = pageActionText;
        this.pinCode = pinCode;
        this.skipPinCodeCreation = skipPinCodeCreation;
    }

    /**
     * Uses the default component. With attachToRoot false, root only supplies layout parameters.
     */
    @NonNull
    public static FragmentLogInCreatePinCodeReenterBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInCreatePinCodeReenterBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        // fragment_log_in_create_pin_code_reenter selects the concrete binding created for the
        // inflated tree.
        return ViewDataBinding.<FragmentLogInCreatePinCodeReenterBinding>inflateInternal(
            inflater, R.layout.fragment_log_in_create_pin_code_reenter, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentLogInCreatePinCodeReenterBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form, passing on the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentLogInCreatePinCodeReenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no root and false for attachToRoot, so the returned root view is left unattached
        // for the caller to place.
        return ViewDataBinding.<FragmentLogInCreatePinCodeReenterBinding>inflateInternal(
            inflater, R.layout.fragment_log_in_create_pin_code_reenter, null, false, component);
    }

    public static FragmentLogInCreatePinCodeReenterBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentLogInCreatePinCodeReenterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from the re-entry layout, because the
        // base bind picks the binding by that layout id.
        return (FragmentLogInCreatePinCodeReenterBinding)bind(component, view, R.layout.fragment_log_in_create_pin_code_reenter);
    }
}
