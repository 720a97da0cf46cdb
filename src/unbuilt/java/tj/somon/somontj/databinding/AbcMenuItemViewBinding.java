/*
 * Binds the abc_menu_item_view layout, whose root is a ListMenuItemView holding two TextViews,
 * shortcut and title. inflate builds the tree and bind looks up each child by id, building the
 * binding only when both are found and otherwise throwing an error that names the missing id.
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
import tj.somon.somontj.view.menu.ListMenuItemView;

public final class AbcMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final ListMenuItemView rootView;

  @NonNull
  public final TextView shortcut;

  @NonNull
  public final TextView title;

  private AbcMenuItemViewBinding(@NonNull ListMenuItemView rootView, @NonNull TextView shortcut,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.shortcut = shortcut;
    this.title = title;
  }

  @Override
  @NonNull
  public ListMenuItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static AbcMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AbcMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.abc_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AbcMenuItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view;
    // with shortcut found and title absent, the message names R.id.title.
    missingId: {
      id = R.id.shortcut;
      TextView shortcut = rootView.findViewById(id);
      if (shortcut == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ListMenuItemView; any other root throws
      // ClassCastException.
      return new AbcMenuItemViewBinding((ListMenuItemView) rootView, shortcut, title);
    }
    // getResourceName turns the int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
