/*
 * Resolves the eight views of one price-entry layout into final fields: a price input, three price
 * setting rows, a currency label, an arrow icon, a price attributes view and a next button. The
 * inflate overloads create the tree and forward it to bind. bind looks the views up in declaration
 * order and builds the object only if every lookup succeeds, otherwise it throws with the name of
 * the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import tj.somon.somontj.R;
import tj.somon.somontj.view.AdPriceAttributesView;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

@SuppressWarnings("all")
public final class FragmentAdPriceBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so the layout's root must be one or a subclass of
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatelyEditText adPrice;

  @NonNull
  public final Button btnNextAction;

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

  @NonNull
  public final ImageView iconArrowCurrencies;

  /**
   * Called only from bind, with every argument already checked for null.
   */
  private FragmentAdPriceBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatelyEditText adPrice, @NonNull Button btnNextAction,
      @NonNull AdPriceSettingItemView psFreeStuff, @NonNull AdPriceSettingItemView psNegotiating,
      @NonNull AdPriceSettingItemView psSwap, @NonNull TextView tvCurrency,
      @NonNull AdPriceAttributesView priceAttributesView, @NonNull ImageView iconArrowCurrencies) {
    this.rootView = rootView;
    this.adPrice = adPrice;
    this.btnNextAction = btnNextAction;
    this.psFreeStuff = psFreeStuff;
    this.psNegotiating = psNegotiating;
    this.psSwap = psSwap;
    this.tvCurrency = tvCurrency;
    this.priceAttributesView = priceAttributesView;
    this.iconArrowCurrencies = iconArrowCurrencies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so that bind gets the layout root rather
    // than the parent that LayoutInflater would return with attachToRoot true.
    View root = inflater.inflate(R.layout.fragment_ad_price, parent, false);
    // Requires a non-null parent in this case, since addView is called on it unconditionally.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdPriceBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before each lookup, so when a lookup returns null the break
    // leaves the id of that view for the error message.
    missingId: {
      id = R.id.ad_price;
      StatelyEditText adPrice = (StatelyEditText) rootView.findViewById(id);
      if (adPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.btnNextAction;
      Button btnNextAction = (Button) rootView.findViewById(id);
      if (btnNextAction == null) {
        break missingId;
      }

      id = R.id.ps_free_stuff;
      AdPriceSettingItemView psFreeStuff = (AdPriceSettingItemView) rootView.findViewById(id);
      if (psFreeStuff == null) {
        break missingId;
      }

      id = R.id.ps_negotiating;
      AdPriceSettingItemView psNegotiating = (AdPriceSettingItemView) rootView.findViewById(id);
      if (psNegotiating == null) {
        break missingId;
      }

      id = R.id.ps_swap;
      AdPriceSettingItemView psSwap = (AdPriceSettingItemView) rootView.findViewById(id);
      if (psSwap == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = (TextView) rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.priceAttributesView;
      // The generic findViewById infers AdPriceAttributesView from the assignment. A different
      // view under this id throws ClassCastException rather than breaking out.
      AdPriceAttributesView priceAttributesView = rootView.findViewById(id);
      if (priceAttributesView == null) {
        break missingId;
      }

      id = R.id.iconArrowCurrencies;
      ImageView iconArrowCurrencies = rootView.findViewById(id);
      if (iconArrowCurrencies == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new FragmentAdPriceBinding((ConstraintLayout) rootView, adPrice, btnNextAction,
          psFreeStuff, psNegotiating, psSwap, tvCurrency, priceAttributesView, iconArrowCurrencies);
    }
    // Example: if ad_price exists but ps_swap is absent, the three lookups before it succeed and
    // id still names ps_swap here, so the message reports its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
