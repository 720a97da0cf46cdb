/*
 * Wraps the text_measure_text layout, whose root is a single TextView with no children. The
 * inflate overloads inflate it, optionally attach it to a parent, and pass it to bind. bind casts
 * the root and stores it in both rootView and textInputClear, so both fields always hold the same
 * TextView.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class TextMeasureTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textInputClear;

  private TextMeasureTextBinding(@NonNull TextView rootView, @NonNull TextView textInputClear) {
    this.rootView = rootView;
    this.textInputClear = textInputClear;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextMeasureTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextMeasureTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_measure_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextMeasureTextBinding bind(@NonNull View rootView) {
    // No id lookups follow that would dereference rootView, so a null root fails at this explicit
    // check, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textInputClear = (TextView) rootView;

    return new TextMeasureTextBinding((TextView) rootView, textInputClear);
  }
}
