/*
 * Wraps the menu_item layout: a FrameLayout root and one required ImageView child, ivMenuIcon.
 * Both inflate methods end in bind, which finds the icon by id and throws NullPointerException
 * naming that id when it is absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMenuIcon;

  private MenuItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMenuIcon) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attachToParent true needs a non-null parent for the add
    // below.
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // With only one child, a break here always means ivMenuIcon was not found, so id still holds
    // its id for the message.
    missingId: {
      id = R.id.ivMenuIcon;
      ImageView ivMenuIcon = rootView.findViewById(id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException after the icon was
      // already found.
      return new MenuItemBinding((FrameLayout) rootView, ivMenuIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
