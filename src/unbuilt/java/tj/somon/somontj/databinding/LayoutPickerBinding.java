/*
 * Wraps a layout made of a single TextInputLayout, which is both the root and the only public
 * field. The inflate overloads create the layout and call bind. bind needs no ID lookups: it
 * checks for null and casts the root.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.TextInputLayout;

public final class LayoutPickerBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  /**
   * The same object as the root, which getRoot() also returns.
   */
  @NonNull
  public final TextInputLayout textInputLayout;

  private LayoutPickerBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is separate, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPickerBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below unchanged and yield a binding
    // whose views are null. Failing here names the parameter at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not this TextInputLayout type, for example
    // if the layout's top element is changed.
    TextInputLayout textInputLayout = (TextInputLayout) rootView;

    return new LayoutPickerBinding((TextInputLayout) rootView, textInputLayout);
  }
}
