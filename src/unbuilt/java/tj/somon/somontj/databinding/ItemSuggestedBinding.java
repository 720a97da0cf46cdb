/*
 * Binds the item_suggested layout, a LinearLayout root holding a category text and a parent text.
 * Inflation always goes through bind, which looks both texts up by id. It builds the binding only
 * when both exist, and otherwise raises a NullPointerException naming the first one absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ItemSuggestedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvParent;

  private ItemSuggestedBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCategory,
      @NonNull TextView tvParent) {
    this.rootView = rootView;
    this.tvCategory = tvCategory;
    this.tvParent = tvParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuggestedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuggestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_suggested, parent, false);
    // addView runs only after inflating with attach set to false, so the view is attached just
    // once. parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuggestedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_category;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      // Reached only when tv_category was found. A null here leaves id at tv_parent for the
      // message.
      id = R.id.tv_parent;
      TextView tvParent = rootView.findViewById(id);
      if (tvParent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to pass.
      return new ItemSuggestedBinding((LinearLayout) rootView, tvCategory, tvParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
