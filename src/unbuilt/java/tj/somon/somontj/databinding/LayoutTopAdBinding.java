/*
 * Binds the top-ad layout: inflate creates the view tree, and bind resolves twenty-two child IDs
 * plus the root into final typed fields. The lookups run in a fixed order, and the first absent ID
 * ends binding with an exception that names it. The root ConstraintLayout is exposed both through
 * getRoot and the public root field, which are the same object. No instance exists unless every
 * listed view was found.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

/**
 * Holds references only, fixed at construction; a new instance is needed for each inflated tree.
 */
public final class LayoutTopAdBinding implements ViewBinding {
  /**
   * Same object as the public root field; both come from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View with no cast in bind, as are shadowDown, shadowTop and topLabel, so these accept
   * any view class.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivPhotoCount;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivVerify;

  @NonNull
  public final Group photoCountGroup;

  @NonNull
  public final ConstraintLayout priceBlock;

  /**
   * Not found by ID: bind casts the root it was given, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View shadowDown;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final View topLabel;

  @NonNull
  public final TextView tvChangedDiffPrice;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewed;

  /**
   * Private, so instances come only from bind, which has already found every argument non-null.
   */
  private LayoutTopAdBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull CheckBox cbFavorite, @NonNull Guideline centerGuideline,
      @NonNull ConstraintLayout container, @NonNull ImageView ivPhotoCount,
      @NonNull ImageView ivPreview, @NonNull ImageView ivVerify, @NonNull Group photoCountGroup,
      @NonNull ConstraintLayout priceBlock, @NonNull ConstraintLayout root,
      @NonNull View shadowDown, @NonNull View shadowTop, @NonNull View topLabel,
      @NonNull TextView tvChangedDiffPrice, @NonNull TextView tvCredit, @NonNull TextView tvDesc,
      @NonNull TextView tvOldPrice, @NonNull TextView tvPhotoCount, @NonNull TextView tvPlace,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cbFavorite = cbFavorite;
    this.centerGuideline = centerGuideline;
    this.container = container;
    this.ivPhotoCount = ivPhotoCount;
    this.ivPreview = ivPreview;
    this.ivVerify = ivVerify;
    this.photoCountGroup = photoCountGroup;
    this.priceBlock = priceBlock;
    this.root = root;
    this.shadowDown = shadowDown;
    this.shadowTop = shadowTop;
    this.topLabel = topLabel;
    this.tvChangedDiffPrice = tvChangedDiffPrice;
    this.tvCredit = tvCredit;
    this.tvDesc = tvDesc;
    this.tvOldPrice = tvOldPrice;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPlace = tvPlace;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvViewed = tvViewed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are generated for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attach stays false so inflate returns the
    // layout root, not the parent, for bind.
    View root = inflater.inflate(R.layout.layout_top_ad, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null. A missing view gives NullPointerException naming its ID; a view of the
   * wrong class gives ClassCastException at its cast.
   */
  @NonNull
  public static LayoutTopAdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run top to bottom, so a layout lacking both bottom_divider and tv_viewed is reported
    // as missing bottom_divider, because the block is left at the first check.
    missingId: {
      id = R.id.bottom_divider;
      // findViewById matches the root itself as well as any descendant carrying the ID.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      // cb_favorite and several later IDs come from com.syverix.uneguimn.R, not the imported R.
      // The ID used must match the integer assigned in the inflated layout.
      id = com.syverix.uneguimn.R.id.cb_favorite;
      CheckBox cbFavorite = (CheckBox) rootView.findViewById(id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = (Guideline) rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivPhotoCount;
      ImageView ivPhotoCount = (ImageView) rootView.findViewById(id);
      if (ivPhotoCount == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_preview;
      ImageView ivPreview = (ImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_verify;
      ImageView ivVerify = (ImageView) rootView.findViewById(id);
      if (ivVerify == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.photoCountGroup;
      Group photoCountGroup = (Group) rootView.findViewById(id);
      if (photoCountGroup == null) {
        break missingId;
      }

      id = R.id.priceBlock;
      ConstraintLayout priceBlock = (ConstraintLayout) rootView.findViewById(id);
      if (priceBlock == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that is not a ConstraintLayout throws
      // ClassCastException only after the nine lookups above have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // shadow_down and shadow_top are required: if either is absent, bind throws even though the
      // views are only held as plain View.
      id = R.id.shadow_down;
      View shadowDown = rootView.findViewById(id);
      if (shadowDown == null) {
        break missingId;
      }

      id = R.id.shadow_top;
      View shadowTop = rootView.findViewById(id);
      if (shadowTop == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.top_label;
      View topLabel = rootView.findViewById(id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.tv_changed_diff_price;
      TextView tvChangedDiffPrice = (TextView) rootView.findViewById(id);
      if (tvChangedDiffPrice == null) {
        break missingId;
      }

      // tvCredit is required like every other listed ID, so a layout without it cannot be bound by
      // this class.
      id = com.syverix.uneguimn.R.id.tvCredit;
      TextView tvCredit = (TextView) rootView.findViewById(id);
      if (tvCredit == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = (TextView) rootView.findViewById(id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_photo_count;
      TextView tvPhotoCount = (TextView) rootView.findViewById(id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_place;
      TextView tvPlace = (TextView) rootView.findViewById(id);
      if (tvPlace == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_viewed;
      TextView tvViewed = (TextView) rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }

      // rootView is cast again; it is the same view already held in root.
      return new LayoutTopAdBinding((ConstraintLayout) rootView, bottomDivider, cbFavorite,
          centerGuideline, container, ivPhotoCount, ivPreview, ivVerify, photoCountGroup,
          priceBlock, root, shadowDown, shadowTop, topLabel, tvChangedDiffPrice, tvCredit, tvDesc,
          tvOldPrice, tvPhotoCount, tvPlace, tvPrice, tvTitle, tvViewed);
    }
    // getResourceName converts the failed integer ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
