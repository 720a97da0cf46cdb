/*
 * Wraps the text_input_validate layout, whose root is a single ImageView with no children. The
 * inflate overloads inflate it, optionally attach it to a parent, and pass it to bind. bind casts
 * the root and stores it in both rootView and textInputCheckMark, so the two fields always point
 * at one view.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class TextInputValidateBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView textInputCheckMark;

  private TextInputValidateBinding(@NonNull ImageView rootView,
      @NonNull ImageView textInputCheckMark) {
    this.rootView = rootView;
    this.textInputCheckMark = textInputCheckMark;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputValidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputValidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_validate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputValidateBinding bind(@NonNull View rootView) {
    // No id lookups follow that would dereference rootView, so a null root is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView textInputCheckMark = (ImageView) rootView;

    return new TextInputValidateBinding((ImageView) rootView, textInputCheckMark);
  }
}
