/*
 * Wraps the menu_item2 layout, whose root is an ActionMenuView from the app's view package, and
 * exposes nothing but that root. Both inflate methods end in bind, which only checks for null and
 * casts.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.menu.ActionMenuView;

public final class MenuItem2Binding implements ViewBinding {
  @NonNull
  private final ActionMenuView rootView;

  private MenuItem2Binding(@NonNull ActionMenuView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ActionMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the view is added below when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItem2Binding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what stops a holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not an ActionMenuView.
    return new MenuItem2Binding((ActionMenuView) rootView);
  }
}
