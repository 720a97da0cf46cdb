/*
 * Binds the category_item layout, a RelativeLayout root, to two TextViews and two ImageViews. bind
 * checks ads_count, category_icon, next_icon and rubric_title in that order. It builds the binding
 * only when all four exist, otherwise throwing a NullPointerException with the first missing id's
 * resource name.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adsCount;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final TextView rubricTitle;

  private CategoryItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView adsCount,
      @NonNull ImageView categoryIcon, @NonNull ImageView nextIcon,
      @NonNull TextView rubricTitle) {
    this.rootView = rootView;
    this.adsCount = adsCount;
    this.categoryIcon = categoryIcon;
    this.nextIcon = nextIcon;
    this.rubricTitle = rubricTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Three of the four ids come from another package's R class and next_icon from the imported
      // one; all four must still resolve to views in this one inflated tree.
      id = com.syverix.uneguimn.R.id.ads_count;
      TextView adsCount = rootView.findViewById(id);
      if (adsCount == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.category_icon;
      ImageView categoryIcon = rootView.findViewById(id);
      if (categoryIcon == null) {
        break missingId;
      }

      // Looked up only after both earlier ids were found; if category_icon is missing, this line
      // is never reached and the error names category_icon.
      id = R.id.next_icon;
      ImageView nextIcon = rootView.findViewById(id);
      if (nextIcon == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rubric_title;
      TextView rubricTitle = rootView.findViewById(id);
      if (rubricTitle == null) {
        break missingId;
      }

      return new CategoryItemBinding((RelativeLayout) rootView, adsCount, categoryIcon, nextIcon,
          rubricTitle);
    }
    // The same numeric id that failed, now turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
