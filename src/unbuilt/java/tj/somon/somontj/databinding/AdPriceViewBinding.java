/*
 * Binds the ad_price_view layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up six required children by id and stores them
 * with the root in one object whose fields are all final. Both entry points end in the same
 * checks, so a binding exists only when every child was found. A missing child ends binding with a
 * NullPointerException naming the first absent id, checked in the order ad_price, ps_free_stuff,
 * ps_negotiating, ps_swap, tv_currency, priceAttributesView.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.AdPriceAttributesView;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

public final class AdPriceViewBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatelyEditText adPrice;

  @NonNull
  public final AdPriceSettingItemView psFreeStuff;

  @NonNull
  public final AdPriceSettingItemView psNegotiating;

  @NonNull
  public final AdPriceSettingItemView psSwap;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final AdPriceAttributesView priceAttributesView;

  private AdPriceViewBinding(@NonNull ConstraintLayout rootView, @NonNull StatelyEditText adPrice,
      @NonNull AdPriceSettingItemView psFreeStuff, @NonNull AdPriceSettingItemView psNegotiating,
      @NonNull AdPriceSettingItemView psSwap, @NonNull TextView tvCurrency,
      @NonNull AdPriceAttributesView priceAttributesView) {
    this.rootView = rootView;
    this.adPrice = adPrice;
    this.psFreeStuff = psFreeStuff;
    this.psNegotiating = psNegotiating;
    this.psSwap = psSwap;
    this.tvCurrency = tvCurrency;
    this.priceAttributesView = priceAttributesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent while still returning the root itself; attaching is done separately below.
    View root = inflater.inflate(R.layout.ad_price_view, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPriceViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.ad_price;
      StatelyEditText adPrice = rootView.findViewById(id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ps_free_stuff;
      AdPriceSettingItemView psFreeStuff = rootView.findViewById(id);
      if (psFreeStuff == null) {
        break missingId;
      }

      id = R.id.ps_negotiating;
      AdPriceSettingItemView psNegotiating = rootView.findViewById(id);
      if (psNegotiating == null) {
        break missingId;
      }

      id = R.id.ps_swap;
      AdPriceSettingItemView psSwap = rootView.findViewById(id);
      if (psSwap == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.priceAttributesView;
      AdPriceAttributesView priceAttributesView = rootView.findViewById(id);
      if (priceAttributesView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new AdPriceViewBinding((ConstraintLayout) rootView, adPrice, psFreeStuff,
          psNegotiating, psSwap, tvCurrency, priceAttributesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
