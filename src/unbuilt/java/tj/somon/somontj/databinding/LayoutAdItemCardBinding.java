/*
 * Binds layout_ad_item_card, a card layout whose root is a ConstraintLayout. bind looks up eleven
 * child views by id in field order. Two of them, inCreditLabel and topActions, are included
 * layouts: the found view is passed to that layout's own binding, and the result is stored instead
 * of the view. rlItem is the root itself rather than a lookup. A full set reaches the private
 * constructor, while the first missing id ends bind with a NullPointerException naming it.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import tj.somon.somontj.R;

public final class LayoutAdItemCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chkFavorite;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final ImageView ivVerified;

  /**
   * Same object as rootView, assigned by cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewed;

  @NonNull
  public final ImageView iconVerify;

  /**
   * Nested binding for the included label layout, built by ItemLabelBinding.bind from the view
   * with id inCreditLabel.
   */
  @NonNull
  public final ItemLabelBinding inCreditLabel;

  @NonNull
  public final ShapeableImageView labelBorder;

  @NonNull
  public final ConstraintLayout priceBlock;

  /**
   * Nested binding for the included top-actions layout, built by ListingTopActionBinding.bind from
   * the view with id topActions.
   */
  @NonNull
  public final ListingTopActionBinding topActions;

  private LayoutAdItemCardBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox chkFavorite,
      @NonNull ImageView ivThumbnail, @NonNull ImageView ivVerified,
      @NonNull ConstraintLayout rlItem, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvViewed, @NonNull ImageView iconVerify,
      @NonNull ItemLabelBinding inCreditLabel, @NonNull ShapeableImageView labelBorder,
      @NonNull ConstraintLayout priceBlock, @NonNull ListingTopActionBinding topActions) {
    this.rootView = rootView;
    this.chkFavorite = chkFavorite;
    this.ivThumbnail = ivThumbnail;
    this.ivVerified = ivVerified;
    this.rlItem = rlItem;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvViewed = tvViewed;
    this.iconVerify = iconVerify;
    this.inCreditLabel = inCreditLabel;
    this.labelBorder = labelBorder;
    this.priceBlock = priceBlock;
    this.topActions = topActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root for it without adding it.
    // addView below adds it only when attachToParent is true, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_ad_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdItemCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chkFavorite;
      CheckBox chkFavorite = rootView.findViewById(id);
      if (chkFavorite == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ivVerified;
      ImageView ivVerified = rootView.findViewById(id);
      if (ivVerified == null) {
        break missingId;
      }

      // Placed between lookups, so a root of another type still lets earlier missing views be
      // reported. It throws ClassCastException before the later checks run.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewed;
      TextView tvViewed = rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }

      id = R.id.iconVerify;
      ImageView iconVerify = rootView.findViewById(id);
      if (iconVerify == null) {
        break missingId;
      }

      id = R.id.inCreditLabel;
      // Found as a plain View. Its own children are examined only by the nested bind on the
      // following line, after this null check.
      View inCreditLabel = rootView.findViewById(id);
      if (inCreditLabel == null) {
        break missingId;
      }
      // The nested bind runs before labelBorder, priceBlock and topActions are checked, so if it
      // throws, that exception comes first.
      ItemLabelBinding binding_inCreditLabel = ItemLabelBinding.bind(inCreditLabel);

      id = R.id.labelBorder;
      ShapeableImageView labelBorder = rootView.findViewById(id);
      if (labelBorder == null) {
        break missingId;
      }

      id = R.id.priceBlock;
      ConstraintLayout priceBlock = rootView.findViewById(id);
      if (priceBlock == null) {
        break missingId;
      }

      id = R.id.topActions;
      // Last lookup. As with inCreditLabel, a null here is reported under this binding's id before
      // any nested binding is built for it.
      View topActions = rootView.findViewById(id);
      if (topActions == null) {
        break missingId;
      }
      ListingTopActionBinding binding_topActions = ListingTopActionBinding.bind(topActions);

      // Passes the two nested bindings, not the raw included views, so callers reach their
      // children through inCreditLabel and topActions.
      return new LayoutAdItemCardBinding((ConstraintLayout) rootView, chkFavorite, ivThumbnail,
          ivVerified, rlItem, tvPrice, tvTitle, tvViewed, iconVerify, binding_inCreditLabel,
          labelBorder, priceBlock, binding_topActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
