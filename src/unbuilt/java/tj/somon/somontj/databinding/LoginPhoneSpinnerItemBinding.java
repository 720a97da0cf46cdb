/*
 * Wraps the login_phone_spinner_item layout, whose root is a single AppCompatTextView with no
 * children to look up. bind only checks for null and casts, so text1 and getRoot return the same
 * view.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LoginPhoneSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text1;

  private LoginPhoneSpinnerItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPhoneSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPhoneSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true needs a non-null parent for the add
    // below.
    View root = inflater.inflate(R.layout.login_phone_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPhoneSpinnerItemBinding bind(@NonNull View rootView) {
    // A null view fails here with the message rootView; without this check the casts below would
    // pass null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 is the root view itself, so a root of any other type throws ClassCastException here.
    AppCompatTextView text1 = (AppCompatTextView) rootView;

    return new LoginPhoneSpinnerItemBinding((AppCompatTextView) rootView, text1);
  }
}
