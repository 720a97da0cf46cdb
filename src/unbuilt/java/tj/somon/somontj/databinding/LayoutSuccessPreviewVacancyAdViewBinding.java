/*
 * Binds the vacancy-ad preview layout by resolving twelve child IDs plus the root into final typed
 * fields. Both inflate overloads hand the inflated root to bind. bind checks each ID in a fixed
 * order and throws on the first one that is absent, naming it. getRoot and the public root field
 * return the same ConstraintLayout.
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

import tj.somon.somontj.R;

/**
 * Keeps no state beyond the views found at bind time; the fields cannot be reassigned.
 */
public final class LayoutSuccessPreviewVacancyAdViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like the other four views bound before cbFavorite, this is taken as a plain View with no cast,
   * so any view class under its ID is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final View backgroundShadow;

  @NonNull
  public final View backgroundTopDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final View bottomDivider2;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final ImageView ivCompanyLogo;

  /**
   * Not looked up: bind casts the root view itself, so this is the object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvPremium;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind creates instances only after every view has been found.
   */
  private LayoutSuccessPreviewVacancyAdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View backgroundShadow, @NonNull View backgroundTopDivider,
      @NonNull View bottomDivider, @NonNull View bottomDivider2, @NonNull CheckBox cbFavorite,
      @NonNull ImageView ivCompanyLogo, @NonNull ConstraintLayout root,
      @NonNull TextView tvDescription, @NonNull TextView tvPlace, @NonNull TextView tvPremium,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundShadow = backgroundShadow;
    this.backgroundTopDivider = backgroundTopDivider;
    this.bottomDivider = bottomDivider;
    this.bottomDivider2 = bottomDivider2;
    this.cbFavorite = cbFavorite;
    this.ivCompanyLogo = ivCompanyLogo;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvPlace = tvPlace;
    this.tvPremium = tvPremium;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuccessPreviewVacancyAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root without layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuccessPreviewVacancyAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attach is false so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_success_preview_vacancy_ad_view, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a complete binding or throws. A view of the wrong class under a listed ID throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static LayoutSuccessPreviewVacancyAdViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Example: if background_shadow is missing, the block exits with id equal to
    // R.id.background_shadow, and divider and text lookups after it are not attempted.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_shadow;
      View backgroundShadow = rootView.findViewById(id);
      if (backgroundShadow == null) {
        break missingId;
      }

      id = R.id.background_top_divider;
      View backgroundTopDivider = rootView.findViewById(id);
      if (backgroundTopDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider2;
      View bottomDivider2 = rootView.findViewById(id);
      if (bottomDivider2 == null) {
        break missingId;
      }

      // From here on, most IDs come from com.syverix.uneguimn.R instead of the imported R.
      id = com.syverix.uneguimn.R.id.cb_favorite;
      CheckBox cbFavorite = (CheckBox) rootView.findViewById(id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_company_logo;
      ImageView ivCompanyLogo = (ImageView) rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = com.syverix.uneguimn.R.id.tv_description;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_place;
      TextView tvPlace = (TextView) rootView.findViewById(id);
      if (tvPlace == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_premium;
      TextView tvPremium = (TextView) rootView.findViewById(id);
      if (tvPremium == null) {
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

      // rootView and root are the same view, passed once for getRoot and once for the public
      // field.
      return new LayoutSuccessPreviewVacancyAdViewBinding((ConstraintLayout) rootView, background,
          backgroundShadow, backgroundTopDivider, bottomDivider, bottomDivider2, cbFavorite,
          ivCompanyLogo, root, tvDescription, tvPlace, tvPremium, tvPrice, tvTitle);
    }
    // getResourceName gives the package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
