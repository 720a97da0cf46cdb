/*
 * Binds layout_edit_text, whose only view is the root, the app's own TextInputLayout, exposed both
 * by getRoot and by the textInputLayout field.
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

public final class LayoutEditTextBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  private LayoutEditTextBinding(@NonNull TextInputLayout rootView,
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
  public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditTextBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check is what stops a null rootView from passing the
    // casts and being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast to the app's own TextInputLayout, not the Material one; a root of another
    // type throws ClassCastException.
    TextInputLayout textInputLayout = (TextInputLayout) rootView;

    return new LayoutEditTextBinding((TextInputLayout) rootView, textInputLayout);
  }
}
