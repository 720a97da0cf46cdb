/*
 * Binds the abc_list_menu_item_radio layout, whose root is the RadioButton, so getRoot() and radio
 * point at the same view. inflate creates the tree detached, optionally adds it to parent, then
 * defers to bind for the cast.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AbcListMenuItemRadioBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton radio;

  private AbcListMenuItemRadioBinding(@NonNull RadioButton rootView, @NonNull RadioButton radio) {
    this.rootView = rootView;
    this.radio = radio;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcListMenuItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcListMenuItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-derived layout params without
    // adding it twice; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.abc_list_menu_item_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcListMenuItemRadioBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind does no child lookups; this cast throws ClassCastException if the root is not a
    // RadioButton.
    RadioButton radio = (RadioButton) rootView;

    return new AbcListMenuItemRadioBinding((RadioButton) rootView, radio);
  }
}
