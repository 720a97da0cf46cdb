/*
 * Gives typed access to a recommendation-card loading placeholder whose root is a
 * ShimmerFrameLayout. bind treats that root as the shimmer container, so containerShimmer and
 * rootView hold one object. It then resolves the thumbnail, item container, price and title
 * children by id in order and returns the binding. Otherwise it throws a NullPointerException
 * naming the first id it could not find. Apart from the ConstraintLayout item container, the
 * children are held as untyped Views.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syverix.uneguimn.R;

public final class LayoutLoadingRecommendationItemCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Set from the root itself, never from a child lookup.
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

  private LayoutLoadingRecommendationItemCardBinding(@NonNull ShimmerFrameLayout rootView,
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
  public static LayoutLoadingRecommendationItemCardBinding bind(@NonNull View rootView) {
    // Casting first means a root of the wrong type fails with ClassCastException before any child
    // is searched.
    ShimmerFrameLayout containerShimmer = (ShimmerFrameLayout) rootView;

    int id;
    // Each failed lookup leaves its own id in id. For example, a missing tvTitle after three
    // successful lookups produces a message naming R.id.tvTitle.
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

      // Both the root and the container arguments are the same view passed to bind.
      return new LayoutLoadingRecommendationItemCardBinding((ShimmerFrameLayout) rootView,
          containerShimmer, ivThumbnail, rlItem, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
