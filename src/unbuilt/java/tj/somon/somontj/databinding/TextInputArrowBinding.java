/*
 * Wraps the text_input_arrow layout, whose root is a single ImageView with no children. The
 * inflate overloads inflate it, optionally add it to a parent, and pass it to bind. bind casts the
 * root and stores it in both rootView and textInputArrow, so the two fields always refer to the
 * same view.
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

public final class TextInputArrowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView textInputArrow;

  private TextInputArrowBinding(@NonNull ImageView rootView, @NonNull ImageView textInputArrow) {
    this.rootView = rootView;
    this.textInputArrow = textInputArrow;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputArrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputArrowBinding bind(@NonNull View rootView) {
    // No child lookup follows that would dereference rootView, so this explicit check is where a
    // null root fails, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView textInputArrow = (ImageView) rootView;

    return new TextInputArrowBinding((ImageView) rootView, textInputArrow);
  }
}
