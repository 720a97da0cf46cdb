/*
 * Wraps the text_input_clear layout, whose root is a single ImageButton with no children. The
 * inflate overloads inflate it, optionally attach it to a parent, and pass it to bind. bind casts
 * that root and stores it in both rootView and textInputClear, so the two fields always hold the
 * same button.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class TextInputClearBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  @NonNull
  public final ImageButton textInputClear;

  private TextInputClearBinding(@NonNull ImageButton rootView,
      @NonNull ImageButton textInputClear) {
    this.rootView = rootView;
    this.textInputClear = textInputClear;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputClearBinding bind(@NonNull View rootView) {
    // With no id lookups to dereference rootView, this explicit check is where a null argument
    // fails, naming rootView in the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageButton textInputClear = (ImageButton) rootView;

    return new TextInputClearBinding((ImageButton) rootView, textInputClear);
  }
}
