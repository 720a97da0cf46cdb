/*
 * Inflates or wraps the ad preview layout and resolves its children into typed final fields, so
 * callers reach each child without repeated lookups. Both inflate overloads end in bind, which
 * checks the required IDs in a fixed order. It either builds an instance in which every view was
 * found or throws, naming the first ID that was absent. The root ConstraintLayout is held twice:
 * privately as rootView for getRoot and publicly as root, and both point at the same object.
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
 * Holds only references fixed at construction, so each inflated view tree needs its own binding
 * instance.
 */
public final class LayoutSuccessPreviewTopAdBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view for this and for the public root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Not found by ID: bind casts the root view it was given, so this equals getRoot().
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Kept as a plain View because bind does no cast on it, so any view class with this ID is
   * accepted.
   */
  @NonNull
  public final View topLabel;

  @NonNull
  public final TextView tvChangedDiffPrice;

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
   * Private, so bind is the only way to get an instance; the constructor only stores arguments
   * that bind has already found to be non-null.
   */
  private LayoutSuccessPreviewTopAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbFavorite, @NonNull Guideline centerGuideline,
      @NonNull ConstraintLayout container, @NonNull ImageView ivPhotoCount,
      @NonNull ImageView ivPreview, @NonNull ImageView ivVerify, @NonNull Group photoCountGroup,
      @NonNull ConstraintLayout priceBlock, @NonNull ConstraintLayout root, @NonNull View topLabel,
      @NonNull TextView tvChangedDiffPrice, @NonNull TextView tvDesc, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvPlace, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.cbFavorite = cbFavorite;
    this.centerGuideline = centerGuideline;
    this.container = container;
    this.ivPhotoCount = ivPhotoCount;
    this.ivPreview = ivPreview;
    this.ivVerify = ivVerify;
    this.photoCountGroup = photoCountGroup;
    this.priceBlock = priceBlock;
    this.root = root;
    this.topLabel = topLabel;
    this.tvChangedDiffPrice = tvChangedDiffPrice;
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

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout attributes from XML are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutSuccessPreviewTopAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuccessPreviewTopAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attach is
    // false so inflate returns the layout's own root rather than the parent, which is the view
    // bind needs.
    View root = inflater.inflate(R.layout.layout_success_preview_top_ad, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Never returns null: it either returns a complete binding or throws. A view found under an ID
   * but of another class fails its cast with ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public static LayoutSuccessPreviewTopAdBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return with id still set to the failed lookup. Example: if cb_favorite is
    // found but center_guideline is not, id holds R.id.center_guideline at the break and the later
    // lookups never run.
    missingId: {
      // This ID and several others are read from com.syverix.uneguimn.R, not the imported R.
      // Moving an ID between the two classes changes the integer that is looked up.
      id = com.syverix.uneguimn.R.id.cb_favorite;
      // findViewById searches the root itself and all of its descendants for the ID.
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

      // No lookup here: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException, and only after the eight lookups above have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      // rootView is cast again rather than reusing root; both arguments are the same view.
      return new LayoutSuccessPreviewTopAdBinding((ConstraintLayout) rootView, cbFavorite,
          centerGuideline, container, ivPhotoCount, ivPreview, ivVerify, photoCountGroup,
          priceBlock, root, topLabel, tvChangedDiffPrice, tvDesc, tvOldPrice, tvPhotoCount, tvPlace,
          tvPrice, tvTitle, tvViewed);
    }
    // getResourceName turns the integer ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
