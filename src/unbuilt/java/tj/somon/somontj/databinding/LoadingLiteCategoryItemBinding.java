/*
 * Binds a shimmering placeholder for a category tile: a ShimmerFrameLayout root around a category
 * icon and a title text. bind finds the two children by id below the root and returns a binding
 * that also exposes the root as containerShimmer. If a child is absent, it throws a
 * NullPointerException naming that child's resource.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syverix.uneguimn.R;

public final class LoadingLiteCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Uses the same R.id.categoryIcon as LiteCategoryItemBinding, so both layouts are bound by the
   * same icon lookup.
   */
  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final ShimmerFrameLayout containerShimmer;

  @NonNull
  public final TextView rubricTitle;

  private LoadingLiteCategoryItemBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ImageView categoryIcon, @NonNull ShimmerFrameLayout containerShimmer,
      @NonNull TextView rubricTitle) {
    this.rootView = rootView;
    this.categoryIcon = categoryIcon;
    this.containerShimmer = containerShimmer;
    this.rubricTitle = rubricTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLiteCategoryItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root of the wrong type throws
      // ClassCastException only once categoryIcon has been found.
      ShimmerFrameLayout containerShimmer = (ShimmerFrameLayout) rootView;

      id = R.id.rubricTitle;
      TextView rubricTitle = ViewBindings.findChildViewById(rootView, id);
      if (rubricTitle == null) {
        break missingId;
      }

      return new LoadingLiteCategoryItemBinding((ShimmerFrameLayout) rootView, categoryIcon,
          containerShimmer, rubricTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
