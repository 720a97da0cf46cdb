/*
 * Gives typed, final access to the views of the layout_vacancy_ad_view resource: a top
 * ConstraintLayout and nineteen children found by id. Both inflate methods end in bind, which also
 * accepts a view inflated elsewhere. bind requires every child, including two sets of similarly
 * named text and logo views under tv/iv and text/icon ids. It throws NullPointerException naming
 * the first missing id; otherwise it returns one holder whose fields never change.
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

public final class LayoutVacancyAdViewBinding implements ViewBinding {
  /**
   * Top of the layout, returned by getRoot; the public root field refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundShadow;

  @NonNull
  public final View backgroundShadowTop;

  @NonNull
  public final View backgroundTopDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final ImageView ivCompanyLogo;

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

  @NonNull
  public final TextView tvViewed;

  @NonNull
  public final ImageView emongoliaIcon;

  @NonNull
  public final ImageView iconCompanyLogo;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textPremium;

  @NonNull
  public final TextView textViewed;

  /**
   * Called only from bind once every lookup succeeded. Many neighbouring parameters share a type,
   * so their order must match the call in bind, where a swap would still compile.
   */
  private LayoutVacancyAdViewBinding(@NonNull ConstraintLayout rootView, @NonNull View background,
      @NonNull View backgroundShadow, @NonNull View backgroundShadowTop,
      @NonNull View backgroundTopDivider, @NonNull View bottomDivider, @NonNull CheckBox cbFavorite,
      @NonNull ImageView ivCompanyLogo, @NonNull ConstraintLayout root,
      @NonNull TextView tvDescription, @NonNull TextView tvPlace, @NonNull TextView tvPremium,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvViewed,
      @NonNull ImageView emongoliaIcon, @NonNull ImageView iconCompanyLogo,
      @NonNull TextView textDescription, @NonNull TextView textPlace,
      @NonNull TextView textPremium, @NonNull TextView textViewed) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundShadow = backgroundShadow;
    this.backgroundShadowTop = backgroundShadowTop;
    this.backgroundTopDivider = backgroundTopDivider;
    this.bottomDivider = bottomDivider;
    this.cbFavorite = cbFavorite;
    this.ivCompanyLogo = ivCompanyLogo;
    this.root = root;
    this.tvDescription = tvDescription;
    this.tvPlace = tvPlace;
    this.tvPremium = tvPremium;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvViewed = tvViewed;
    this.emongoliaIcon = emongoliaIcon;
    this.iconCompanyLogo = iconCompanyLogo;
    this.textDescription = textDescription;
    this.textPlace = textPlace;
    this.textPremium = textPremium;
    this.textViewed = textViewed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVacancyAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root comes back detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVacancyAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the inflater only takes layout params from parent; the view is added
    // below when attachToParent is true, which then needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_vacancy_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVacancyAdViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the view that was not
    // found. Example: if textPlace is missing, the sixteen lookups before it succeed, id equals
    // textPlace's id, the exception names it, and views after it are never searched.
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

      id = R.id.background_shadow_top;
      View backgroundShadowTop = rootView.findViewById(id);
      if (backgroundShadowTop == null) {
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

      // These ids are taken from a different R class than the five above; only the source of the
      // constant differs.
      id = com.syverix.uneguimn.R.id.cb_favorite;
      CheckBox cbFavorite = rootView.findViewById(id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_company_logo;
      ImageView ivCompanyLogo = rootView.findViewById(id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      // Not looked up: the root is the passed view cast, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the NullPointerException used for missing
      // children.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = com.syverix.uneguimn.R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_place;
      TextView tvPlace = rootView.findViewById(id);
      if (tvPlace == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_premium;
      TextView tvPremium = rootView.findViewById(id);
      if (tvPremium == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_viewed;
      TextView tvViewed = rootView.findViewById(id);
      if (tvViewed == null) {
        break missingId;
      }

      // From here the ids come from the R class imported at the top again; both the tv/iv views
      // above and the text/icon views below must exist, or bind fails.
      id = R.id.emongoliaIcon;
      ImageView emongoliaIcon = rootView.findViewById(id);
      if (emongoliaIcon == null) {
        break missingId;
      }

      id = R.id.iconCompanyLogo;
      ImageView iconCompanyLogo = rootView.findViewById(id);
      if (iconCompanyLogo == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textPlace;
      TextView textPlace = rootView.findViewById(id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.textPremium;
      TextView textPremium = rootView.findViewById(id);
      if (textPremium == null) {
        break missingId;
      }

      id = R.id.textViewed;
      TextView textViewed = rootView.findViewById(id);
      if (textViewed == null) {
        break missingId;
      }

      return new LayoutVacancyAdViewBinding((ConstraintLayout) rootView, background,
          backgroundShadow, backgroundShadowTop, backgroundTopDivider, bottomDivider, cbFavorite,
          ivCompanyLogo, root, tvDescription, tvPlace, tvPremium, tvPrice, tvTitle, tvViewed,
          emongoliaIcon, iconCompanyLogo, textDescription, textPlace, textPremium, textViewed);
    }
    // Only reached via a break; getResourceName turns the stored id into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
