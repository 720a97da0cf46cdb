/*
 * Wraps the design_text_input_password_icon layout, whose root view is itself a
 * CheckableImageButton, so the binding's root and its single field are the same button. inflate
 * inflates the layout and passes it to bind, which only checks for null and casts.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.internal.CheckableImageButton;

import tj.somon.somontj.R;

public final class DesignTextInputPasswordIconBinding implements ViewBinding {
  @NonNull
  private final CheckableImageButton rootView;

  @NonNull
  public final CheckableImageButton textInputPasswordToggle;

  private DesignTextInputPasswordIconBinding(@NonNull CheckableImageButton rootView,
      @NonNull CheckableImageButton textInputPasswordToggle) {
    this.rootView = rootView;
    this.textInputPasswordToggle = textInputPasswordToggle;
  }

  @Override
  @NonNull
  public CheckableImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignTextInputPasswordIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignTextInputPasswordIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.design_text_input_password_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignTextInputPasswordIconBinding bind(@NonNull View rootView) {
    // An explicit null check is needed here, because there is no child lookup that would fail on a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the toggle itself. A root of another class throws
    // ClassCastException here.
    CheckableImageButton textInputPasswordToggle = (CheckableImageButton) rootView;

    // The same object goes in for both parameters, so getRoot() and textInputPasswordToggle are
    // identical.
    return new DesignTextInputPasswordIconBinding(textInputPasswordToggle, textInputPasswordToggle);
  }
}
