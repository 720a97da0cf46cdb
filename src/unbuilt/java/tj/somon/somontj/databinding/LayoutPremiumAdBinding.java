/*
 * Binds the layout_premium_ad layout to a holder whose final fields point at its 26 child views,
 * so callers reach them without their own lookups. Callers either inflate the layout through an
 * inflate overload, which hands the new root to bind, or call bind directly on a root they already
 * have. bind resolves every ID in a fixed order and builds the holder only when all are found.
 * Otherwise it throws with the name of the first missing ID. Instances hold only these references
 * and never change them.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import tj.somon.somontj.R;

/**
 * Every field is resolved once in bind and is final, so a holder stays tied to the one view tree
 * it was built from; a new tree needs a new instance.
 */
public final class LayoutPremiumAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CheckBox cbFavorite;

  /**
   * A ConstraintLayout Guideline is a positioning aid that other views can be constrained to; it
   * is looked up like the rest, so its absence also makes bind throw.
   */
  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPhotoCount;

  @NonNull
  public final LinearLayout llName;

  /**
   * A ConstraintLayout Group, so visibility set on it applies to the views the layout lists as its
   * members rather than to a view of its own.
   */
  @NonNull
  public final Group photoCountGroup;

  @NonNull
  public final View premiumLabel;

  @NonNull
  public final FlexboxLayout priceBlock;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ScrollingPagerIndicator rvIndicator;

  @NonNull
  public final View shadowDown;

  @NonNull
  public final View shadowTop;

  @NonNull
  public final TextView tvChangedDiffPrice;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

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

  /**
   * Private so instances come only from bind, which only calls it once every lookup has returned a
   * view.
   */
  private LayoutPremiumAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull CheckBox cbFavorite, @NonNull Guideline centerGuideline,
      @NonNull View divider, @NonNull FrameLayout flTitle, @NonNull Guideline guidelineLeft,
      @NonNull ImageView ivCompanyLogo, @NonNull ImageView ivPhone, @NonNull ImageView ivPhotoCount,
      @NonNull LinearLayout llName, @NonNull Group photoCountGroup, @NonNull View premiumLabel,
      @NonNull FlexboxLayout priceBlock, @NonNull RecyclerView rvImages,
      @NonNull ScrollingPagerIndicator rvIndicator, @NonNull View shadowDown,
      @NonNull View shadowTop, @NonNull TextView tvChangedDiffPrice, @NonNull TextView tvCredit,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvPlace, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cbFavorite = cbFavorite;
    this.centerGuideline = centerGuideline;
    this.divider = divider;
    this.flTitle = flTitle;
    this.guidelineLeft = guidelineLeft;
    this.ivCompanyLogo = ivCompanyLogo;
    this.ivPhone = ivPhone;
    this.ivPhotoCount = ivPhotoCount;
    this.llName = llName;
    this.photoCountGroup = photoCountGroup;
    this.premiumLabel = premiumLabel;
    this.priceBlock = priceBlock;
    this.rvImages = rvImages;
    this.rvIndicator = rvIndicator;
    this.shadowDown = shadowDown;
    this.shadowTop = shadowTop;
    this.tvChangedDiffPrice = tvChangedDiffPrice;
    this.tvCredit = tvCredit;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvOldPrice = tvOldPrice;
    this.tvPhotoCount = tvPhotoCount;
    this.tvPlace = tvPlace;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attach, so the inflater ignores the
   * root's layout_ attributes and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutPremiumAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must not be null when attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static LayoutPremiumAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from the root's layout attributes,
    // while false keeps it from attaching, so only the flag below decides attachment.
    View root = inflater.inflate(R.layout.layout_premium_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the missing view if any of the 26 IDs is not found in
   * rootView or its descendants, and ClassCastException if rootView is not a ConstraintLayout or a
   * found view is not of the field's type.
   */
  @NonNull
  public static LayoutPremiumAdBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that failed and the
    // error message can name it.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared throw below, and only a
    // full set of views reaches the return inside it. Lookups run in the order shown, so if both
    // cb_favorite and tv_title are missing, id is R.id.cb_favorite at the break and only that name
    // is reported.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.cb_favorite;
      CheckBox cbFavorite = rootView.findViewById(id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = rootView.findViewById(id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.ivPhotoCount;
      ImageView ivPhotoCount = rootView.findViewById(id);
      if (ivPhotoCount == null) {
        break missingId;
      }

      id = R.id.ll_name;
      LinearLayout llName = rootView.findViewById(id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.photoCountGroup;
      Group photoCountGroup = rootView.findViewById(id);
      if (photoCountGroup == null) {
        break missingId;
      }

      id = R.id.premium_label;
      View premiumLabel = rootView.findViewById(id);
      if (premiumLabel == null) {
        break missingId;
      }

      id = R.id.priceBlock;
      FlexboxLayout priceBlock = rootView.findViewById(id);
      if (priceBlock == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = rootView.findViewById(id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      ScrollingPagerIndicator rvIndicator = rootView.findViewById(id);
      if (rvIndicator == null) {
        break missingId;
      }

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

      id = R.id.tv_changed_diff_price;
      TextView tvChangedDiffPrice = rootView.findViewById(id);
      if (tvChangedDiffPrice == null) {
        break missingId;
      }

      id = R.id.tvCredit;
      TextView tvCredit = rootView.findViewById(id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = rootView.findViewById(id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = rootView.findViewById(id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = rootView.findViewById(id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type fails with
      // ClassCastException only once every child has been found.
      return new LayoutPremiumAdBinding((ConstraintLayout) rootView, bottomDivider, cbFavorite,
          centerGuideline, divider, flTitle, guidelineLeft, ivCompanyLogo, ivPhone, ivPhotoCount,
          llName, photoCountGroup, premiumLabel, priceBlock, rvImages, rvIndicator, shadowDown,
          shadowTop, tvChangedDiffPrice, tvCredit, tvDesc, tvName, tvOldPrice, tvPhotoCount,
          tvPlace, tvPrice, tvTitle);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, ending
    // in id/center_guideline when that lookup failed; the local String reuses the label's name,
    // which Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
