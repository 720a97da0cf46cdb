/*
 * Exposes the views of the SMS-code verification layout as final fields and holds two bindable
 * view models, one for the verify step and one shared with the activity. Subclasses implement the
 * two setters, which store into mModel and mActivityViewModel, and the getters simply return those
 * fields. Every static inflate and bind factory hands off to ViewDataBinding with
 * R.layout.fragment_log_in_verify_sms_code. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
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

public abstract class FragmentLogInVerifySmsCodeBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor from the views the subclass found in the
   * inflated layout, and being final it never changes afterwards.
   */
  @NonNull
  public final MaskedEditText codeInput;

  @NonNull
  public final AppCompatTextView codeSendTo;

  @NonNull
  public final TextView error;

  @NonNull
  public final AppCompatImageView ivCheckCode;

  @NonNull
  public final AppCompatButton next;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvSendAgain;

  @NonNull
  public final AppCompatTextView tvSignByCall;

  @NonNull
  public final AppCompatTextView tvTimeSendAgain;

  @NonNull
  public final AppCompatTextView tvTopHint;

  @NonNull
  public final View view6;

  /**
   * Written by the subclass's setModel and read back by getModel and by the subclass when it
   * recomputes view state; it is null until a model is set.
   */
  @Bindable
  protected LogInVerifyViewModel mModel;

  /**
   * Follows the same pattern as mModel, written by setActivityViewModel.
   */
  @Bindable
  protected LogInViewModel mActivityViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; it is passed straight
   * to ViewDataBinding, which keeps one listener entry per slot.
   */
  protected FragmentLogInVerifySmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaskedEditText codeInput, AppCompatTextView codeSendTo, TextView error,
      AppCompatImageView ivCheckCode, AppCompatButton next, AppCompatTextView tvHint,
      AppCompatTextView tvSendAgain, AppCompatTextView tvSignByCall,
      AppCompatTextView tvTimeSendAgain, AppCompatTextView tvTopHint, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.codeSendTo = codeSendTo;
    this.error = error;
    this.ivCheckCode = ivCheckCode;
    this.next = next;
    this.tvHint = tvHint;
    this.tvSendAgain = tvSendAgain;
    this.tvSignByCall = tvSignByCall;
    this.tvTimeSendAgain = tvTimeSendAgain;
    this.tvTopHint = tvTopHint;
    this.view6 = view6;
  }

  /**
   * Implementations must store the model and schedule a rebind so the bound views reflect it; null
   * is accepted.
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
  public static FragmentLogInVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so this is the overload callers normally use.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLogInVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root; the returned binding
    // wraps the layout's own root view either way.
    return ViewDataBinding.<FragmentLogInVerifySmsCodeBinding>inflateInternal(inflater, R.layout.fragment_log_in_verify_sms_code, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLogInVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLogInVerifySmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout is not attached anywhere and the caller must add
    // getRoot() itself.
    return ViewDataBinding.<FragmentLogInVerifySmsCodeBinding>inflateInternal(inflater, R.layout.fragment_log_in_verify_sms_code, null, false, component);
  }

  public static FragmentLogInVerifySmsCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLogInVerifySmsCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a fragment_log_in_verify_sms_code layout; the cast relies on
    // the library returning this binding type for that layout id.
    return (FragmentLogInVerifySmsCodeBinding)bind(component, view, R.layout.fragment_log_in_verify_sms_code);
  }
}
