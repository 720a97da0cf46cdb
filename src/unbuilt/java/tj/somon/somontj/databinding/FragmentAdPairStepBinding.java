/*
 * Gives typed access to the fifteen child views of one ad-editing layout: three StatelyEditText
 * inputs, three AdPriceSettingItemView rows, labels, a button, a scroll container and a price
 * attributes view. A caller gets an instance in one of two ways: call inflate, which creates the
 * view tree and passes it to bind, or hand an already inflated tree straight to bind. bind
 * resolves every view by id in a fixed order and builds the object only when none is missing.
 * Otherwise it throws before any instance exists. Apart from these final references the object
 * keeps no state of its own.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import android.widget.ImageView;
import tj.somon.somontj.R;
import tj.somon.somontj.view.AdPriceAttributesView;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

@SuppressWarnings("all")
public final class FragmentAdPairStepBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts whatever view it receives to ConstraintLayout, so a root of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatelyEditText adDesc;

  @NonNull
  public final StatelyEditText adPrice;

  @NonNull
  public final StatelyEditText adTitle;

  @NonNull
  public final Button btnNextAction;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout llPriceBlock;

  @NonNull
  public final AdPriceSettingItemView psFreeStuff;

  @NonNull
  public final AdPriceSettingItemView psNegotiating;

  @NonNull
  public final AdPriceSettingItemView psSwap;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitleLabel;

  @NonNull
  public final ImageView iconArrowCurrencies;

  @NonNull
  public final AdPriceAttributesView priceAttributesView;

  /**
   * Private so that instances come only from bind, which has already rejected every null view. The
   * constructor only stores the references.
   */
  private FragmentAdPairStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatelyEditText adDesc, @NonNull StatelyEditText adPrice,
      @NonNull StatelyEditText adTitle, @NonNull Button btnNextAction,
      @NonNull Guideline guideline, @NonNull LinearLayout llPriceBlock,
      @NonNull AdPriceSettingItemView psFreeStuff, @NonNull AdPriceSettingItemView psNegotiating,
      @NonNull AdPriceSettingItemView psSwap, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCurrency, @NonNull TextView tvDescription, @NonNull TextView tvTitleLabel,
      @NonNull ImageView iconArrowCurrencies, @NonNull AdPriceAttributesView priceAttributesView) {
    this.rootView = rootView;
    this.adDesc = adDesc;
    this.adPrice = adPrice;
    this.adTitle = adTitle;
    this.btnNextAction = btnNextAction;
    this.guideline = guideline;
    this.llPriceBlock = llPriceBlock;
    this.psFreeStuff = psFreeStuff;
    this.psNegotiating = psNegotiating;
    this.psSwap = psSwap;
    this.scrollView = scrollView;
    this.tvCurrency = tvCurrency;
    this.tvDescription = tvDescription;
    this.tvTitleLabel = tvTitleLabel;
    this.iconArrowCurrencies = iconArrowCurrencies;
    this.priceAttributesView = priceAttributesView;
  }

  /**
   * Returns the exact view that was passed to bind, not a wrapper or a copy of the reference.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdPairStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated with no container to derive layout
    // parameters from, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdPairStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent instead of
    // the layout root, and bind would then search and cast the wrong view. The parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_ad_pair_step, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdPairStepBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error path after the block can name the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the exception. A lookup succeeds if the id appears anywhere in rootView's tree,
    // including rootView itself.
    missingId: {
      id = R.id.ad_desc;
      StatelyEditText adDesc = (StatelyEditText) rootView.findViewById(id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.ad_price;
      StatelyEditText adPrice = (StatelyEditText) rootView.findViewById(id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.ad_title;
      StatelyEditText adTitle = (StatelyEditText) rootView.findViewById(id);
      if (adTitle == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.btnNextAction;
      Button btnNextAction = (Button) rootView.findViewById(id);
      if (btnNextAction == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ll_price_block;
      LinearLayout llPriceBlock = (LinearLayout) rootView.findViewById(id);
      if (llPriceBlock == null) {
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

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_currency;
      TextView tvCurrency = (TextView) rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = (TextView) rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title_label;
      TextView tvTitleLabel = (TextView) rootView.findViewById(id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.iconArrowCurrencies;
      // No explicit cast: the generic findViewById takes its type from the assignment, so a view
      // of another class under this id still fails with ClassCastException.
      ImageView iconArrowCurrencies = rootView.findViewById(id);
      if (iconArrowCurrencies == null) {
        break missingId;
      }

      id = R.id.priceAttributesView;
      AdPriceAttributesView priceAttributesView = rootView.findViewById(id);
      if (priceAttributesView == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views, so every field of the new
      // object is set.
      return new FragmentAdPairStepBinding((ConstraintLayout) rootView, adDesc, adPrice, adTitle,
          btnNextAction, guideline, llPriceBlock, psFreeStuff, psNegotiating, psSwap, scrollView,
          tvCurrency, tvDescription, tvTitleLabel, iconArrowCurrencies, priceAttributesView);
    }
    // Example: if ad_desc, ad_price and ad_title are found but btnNextAction is not, id still
    // holds the btnNextAction id here. getResourceName turns it into a package:id/name string for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled by throwing, never by returning null, so a caller cannot receive
    // a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
