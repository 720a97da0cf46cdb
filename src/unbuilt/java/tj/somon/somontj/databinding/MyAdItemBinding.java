/*
 * Binds an ad item layout: a ConstraintLayout root holding a framed picture area with a shaped
 * image, a nested RecyclerView for placements, and text views for title, price, place, status and
 * payment status. bind resolves the eight children by id under the root in a fixed order and
 * returns them with the root. It stops at the first child not found and throws a
 * NullPointerException that names it.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syverix.uneguimn.R;

public final class MyAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPictureArea;

  @NonNull
  public final ShapeableImageView ivPictures;

  /**
   * Only the reference is bound here; this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView rvPlacement;

  @NonNull
  public final TextView tvPaymentStatus;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private MyAdItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flPictureArea,
      @NonNull ShapeableImageView ivPictures, @NonNull RecyclerView rvPlacement,
      @NonNull TextView tvPaymentStatus, @NonNull TextView tvPlace, @NonNull TextView tvPrice,
      @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flPictureArea = flPictureArea;
    this.ivPictures = ivPictures;
    this.rvPlacement = rvPlacement;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPlace = tvPlace;
    this.tvPrice = tvPrice;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAdItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    // Lookups run flPictureArea, ivPictures, rvPlacement, then the five texts in alphabetical
    // order; each found view is kept in a local until the constructor call.
    missingId: {
      id = R.id.flPictureArea;
      FrameLayout flPictureArea = ViewBindings.findChildViewById(rootView, id);
      if (flPictureArea == null) {
        break missingId;
      }

      id = R.id.ivPictures;
      // ivPictures is searched under the whole root, not under flPictureArea, so it matches
      // wherever it sits in the tree.
      ShapeableImageView ivPictures = ViewBindings.findChildViewById(rootView, id);
      if (ivPictures == null) {
        break missingId;
      }

      id = R.id.rvPlacement;
      RecyclerView rvPlacement = ViewBindings.findChildViewById(rootView, id);
      if (rvPlacement == null) {
        break missingId;
      }

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tvPlace;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight views are non-null, which matches the @NonNull fields; the
      // root cast happens here.
      return new MyAdItemBinding((ConstraintLayout) rootView, flPictureArea, ivPictures, rvPlacement,
          tvPaymentStatus, tvPlace, tvPrice, tvStatus, tvTitle);
    }
    // If, for example, tvPrice is absent, id holds R.id.tvPrice after the five earlier lookups
    // succeeded, and the message names tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
