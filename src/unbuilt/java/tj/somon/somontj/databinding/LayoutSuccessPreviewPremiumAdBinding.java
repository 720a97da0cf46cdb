/*
 * Binds the layout_success_preview_premium_ad layout to a holder whose final fields point at its
 * 20 child views. It follows the same path as LayoutPremiumAdBinding: inflate passes the new root
 * to bind, and bind looks up every ID in turn, throwing with the name of the first one absent or
 * else returning a holder built through the private constructor. Its view set lacks flTitle,
 * guidelineLeft, priceBlock, shadowDown, shadowTop and tvCredit, so code written against the other
 * binding cannot use this one for those views.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import tj.somon.somontj.R;

/**
 * Holds only references; no field is reassigned, so each instance describes exactly one inflated
 * tree.
 */
public final class LayoutSuccessPreviewPremiumAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPhotoCount;

  @NonNull
  public final LinearLayout llName;

  /**
   * ConstraintLayout Group: visibility set on it is applied to the views the layout names as
   * members.
   */
  @NonNull
  public final Group photoCountGroup;

  @NonNull
  public final View premiumLabel;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ScrollingPagerIndicator rvIndicator;

  @NonNull
  public final TextView tvChangedDiffPrice;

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
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
   */
  private LayoutSuccessPreviewPremiumAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull CheckBox cbFavorite, @NonNull Guideline centerGuideline,
      @NonNull View divider, @NonNull ImageView ivCompanyLogo, @NonNull ImageView ivPhone,
      @NonNull ImageView ivPhotoCount, @NonNull LinearLayout llName,
      @NonNull Group photoCountGroup, @NonNull View premiumLabel, @NonNull RecyclerView rvImages,
      @NonNull ScrollingPagerIndicator rvIndicator, @NonNull TextView tvChangedDiffPrice,
      @NonNull TextView tvDesc, @NonNull TextView tvName, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPhotoCount, @NonNull TextView tvPlace, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.cbFavorite = cbFavorite;
    this.centerGuideline = centerGuideline;
    this.divider = divider;
    this.ivCompanyLogo = ivCompanyLogo;
    this.ivPhone = ivPhone;
    this.ivPhotoCount = ivPhotoCount;
    this.llName = llName;
    this.photoCountGroup = photoCountGroup;
    this.premiumLabel = premiumLabel;
    this.rvImages = rvImages;
    this.rvIndicator = rvIndicator;
    this.tvChangedDiffPrice = tvChangedDiffPrice;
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
   * Inflates with no parent and no attach; the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static LayoutSuccessPreviewPremiumAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutSuccessPreviewPremiumAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when parent is given, so attachment happens only through the
    // explicit addView below, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_success_preview_premium_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing view, in the order the lookups run, and
   * ClassCastException if a found view or the root has a different type than expected.
   */
  @NonNull
  public static LayoutSuccessPreviewPremiumAdBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, at a break, it holds the failing ID for the message.
    int id;
    // Breaking from this block skips the return; for example, if bottom_divider is found but
    // cb_favorite is not, id equals R.id.cb_favorite and the thrown message ends with
    // id/cb_favorite.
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

      id = R.id.tv_changed_diff_price;
      TextView tvChangedDiffPrice = rootView.findViewById(id);
      if (tvChangedDiffPrice == null) {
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

      // Reached only when all 20 lookups returned views; the root cast is last, so a wrong root
      // type surfaces only after every child lookup has passed.
      return new LayoutSuccessPreviewPremiumAdBinding((ConstraintLayout) rootView, bottomDivider,
          cbFavorite, centerGuideline, divider, ivCompanyLogo, ivPhone, ivPhotoCount, llName,
          photoCountGroup, premiumLabel, rvImages, rvIndicator, tvChangedDiffPrice, tvDesc, tvName,
          tvOldPrice, tvPhotoCount, tvPlace, tvPrice, tvTitle);
    }
    // getResourceName maps the stored ID to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
