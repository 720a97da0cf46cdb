/*
 * Gives typed, final access to the views of the layout_vacancy_ad_view_copy resource: a top
 * ConstraintLayout and twelve children found by id. Both inflate methods end in bind, which also
 * accepts a view inflated elsewhere. bind searches the children in a fixed order, throws
 * NullPointerException naming the first id that is absent, and otherwise returns a holder whose
 * fields never change. getRoot and the public root field return the same ConstraintLayout.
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

public final class LayoutVacancyAdViewCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final View backgroundShadow;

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

  /**
   * Only bind calls this, after all twelve lookups succeeded. Four View and six TextView
   * parameters sit side by side, so their order must match the call in bind, where a swap would
   * still compile.
   */
  private LayoutVacancyAdViewCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull View backgroundShadow,
      @NonNull View backgroundTopDivider, @NonNull View bottomDivider,
      @NonNull CheckBox cbFavorite, @NonNull ImageView ivCompanyLogo,
      @NonNull ConstraintLayout root, @NonNull TextView tvDescription, @NonNull TextView tvPlace,
      @NonNull TextView tvPremium, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundShadow = backgroundShadow;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVacancyAdViewCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVacancyAdViewCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; the view is added below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_vacancy_ad_view_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVacancyAdViewCopyBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // id is set before every lookup so a break reports the right view. Example: if bottom_divider
    // is missing, the three background lookups succeed, id holds bottom_divider's id at the break,
    // the exception reports it, and no later view is searched.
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

      // These ids come from a different R class than the four above; lookup and failure work the
      // same.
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

      // The root is the passed view cast, not a lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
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

      return new LayoutVacancyAdViewCopyBinding((ConstraintLayout) rootView, background,
          backgroundShadow, backgroundTopDivider, bottomDivider, cbFavorite, ivCompanyLogo, root,
          tvDescription, tvPlace, tvPremium, tvPrice, tvTitle, tvViewed);
    }
    // Only reached through a break; getResourceName gives the package:type/name form of the stored
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
