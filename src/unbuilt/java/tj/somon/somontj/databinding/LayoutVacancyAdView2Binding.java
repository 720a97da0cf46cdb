/*
 * Gives typed, final access to the views of the layout_vacancy_ad_view2 resource: a top
 * ConstraintLayout and ten children found by id. Both inflate methods end in bind, which also
 * accepts a view inflated elsewhere. bind looks each child up in a fixed order and throws
 * NullPointerException naming the first id it cannot find. Only when every child is present does
 * it build the holder, and getRoot returns the same ConstraintLayout that the public root field
 * holds.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutVacancyAdView2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView backgroundCard;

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
   * Only bind calls this, and only after every lookup returned a view, so each argument is
   * non-null; rootView and root receive the same object.
   */
  private LayoutVacancyAdView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView backgroundCard, @NonNull View bottomDivider, @NonNull CheckBox cbFavorite,
      @NonNull ImageView ivCompanyLogo, @NonNull ConstraintLayout root,
      @NonNull TextView tvDescription, @NonNull TextView tvPlace, @NonNull TextView tvPremium,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle, @NonNull TextView tvViewed) {
    this.rootView = rootView;
    this.backgroundCard = backgroundCard;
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
  public static LayoutVacancyAdView2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVacancyAdView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view; the add happens below only on request. attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_vacancy_ad_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVacancyAdView2Binding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Each step stores the id before the lookup, so a break leaves id set to exactly the view that
    // came back null. Example: with tv_price absent, the seven lookups before it succeed, id holds
    // tv_price's id at the break, and the message below names tv_price.
    missingId: {
      id = R.id.backgroundCard;
      CardView backgroundCard = rootView.findViewById(id);
      if (backgroundCard == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      // From here on the ids come from a different R class than the two above; the lookup and the
      // failure handling are the same.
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

      // The root is not searched for; it is the passed view cast, so a view that is not a
      // ConstraintLayout throws ClassCastException here.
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

      return new LayoutVacancyAdView2Binding((ConstraintLayout) rootView, backgroundCard,
          bottomDivider, cbFavorite, ivCompanyLogo, root, tvDescription, tvPlace, tvPremium, tvPrice,
          tvTitle, tvViewed);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
