/*
 * Gives typed access to a loading placeholder card whose root is a ShimmerFrameLayout. bind casts
 * the root to that shimmer type and reuses it as containerShimmer, so both fields point to the
 * same object. It then finds the thumbnail, the item container, and the price and title
 * placeholders in order. At the first missing one it throws a NullPointerException naming that id.
 * The thumbnail, price and title are held as plain Views.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syverix.uneguimn.R;

public final class LayoutLoadingAdItemCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The same object as rootView; bind does not look it up as a separate child.
   */
  @NonNull
  public final ShimmerFrameLayout containerShimmer;

  @NonNull
  public final View ivThumbnail;

  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final View tvTitle;

  private LayoutLoadingAdItemCardBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout containerShimmer, @NonNull View ivThumbnail,
      @NonNull ConstraintLayout rlItem, @NonNull View tvPrice, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.containerShimmer = containerShimmer;
    this.ivThumbnail = ivThumbnail;
    this.rlItem = rlItem;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingAdItemCardBinding bind(@NonNull View rootView) {
    // The cast runs before any id lookup, so a root that is not a ShimmerFrameLayout throws
    // ClassCastException rather than the missing-view error.
    ShimmerFrameLayout containerShimmer = (ShimmerFrameLayout) rootView;

    int id;
    // The first null exits the block with id still set to the failing lookup. For example, if
    // rlItem is missing, ivThumbnail was found and the message names R.id.rlItem.
    missingId: {
      id = R.id.ivThumbnail;
      View ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rlItem;
      ConstraintLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      View tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again here, giving rootView the same object as containerShimmer.
      return new LayoutLoadingAdItemCardBinding((ShimmerFrameLayout) rootView, containerShimmer,
          ivThumbnail, rlItem, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
