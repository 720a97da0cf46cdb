/*
 * Gives typed access to the views of a listing row: favourite checkbox, image carousel with pager
 * indicator, label lists, price and old price, credit info, title, place and a viewed marker. It
 * also holds two nested bindings for included blocks. inflate builds the layout, optionally
 * attaches it, then delegates to bind. bind resolves twenty-one child ids in a fixed order and
 * wraps the two included blocks with their own bind methods. The first missing id raises a
 * NullPointerException naming it.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.syverix.uneguimn.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class LayoutLineAdvertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFavorite;

  @NonNull
  public final ImageView emongoliaIcon;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imageTypeLabel;

  @NonNull
  public final LinearLayout inCreditArea;

  @NonNull
  public final ShapeableImageView labelBorder;

  /**
   * Holds the binding object that ListingItemTopBlockBinding.bind builds from the included view,
   * not the raw view.
   */
  @NonNull
  public final ListingItemTopBlockBinding listingItemTopBlock;

  @NonNull
  public final Flow priceBlock;

  @NonNull
  public final RecyclerView rvFeatureAttributes;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final ScrollingPagerIndicator rvIndicator;

  @NonNull
  public final RecyclerView rvLabelList;

  @NonNull
  public final TextView textCreditRate;

  @NonNull
  public final TextView textInCredit;

  @NonNull
  public final TextView textIsViewed;

  @NonNull
  public final TextView textPlace;

  /**
   * Holds the binding built by ListingTopActionBinding.bind on the included actions view.
   */
  @NonNull
  public final ListingTopActionBinding topActions;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private LayoutLineAdvertBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbFavorite,
      @NonNull ImageView emongoliaIcon, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imageTypeLabel,
      @NonNull LinearLayout inCreditArea, @NonNull ShapeableImageView labelBorder,
      @NonNull ListingItemTopBlockBinding listingItemTopBlock, @NonNull Flow priceBlock,
      @NonNull RecyclerView rvFeatureAttributes, @NonNull RecyclerView rvImages,
      @NonNull ScrollingPagerIndicator rvIndicator, @NonNull RecyclerView rvLabelList,
      @NonNull TextView textCreditRate, @NonNull TextView textInCredit,
      @NonNull TextView textIsViewed, @NonNull TextView textPlace,
      @NonNull ListingTopActionBinding topActions, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbFavorite = cbFavorite;
    this.emongoliaIcon = emongoliaIcon;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageTypeLabel = imageTypeLabel;
    this.inCreditArea = inCreditArea;
    this.labelBorder = labelBorder;
    this.listingItemTopBlock = listingItemTopBlock;
    this.priceBlock = priceBlock;
    this.rvFeatureAttributes = rvFeatureAttributes;
    this.rvImages = rvImages;
    this.rvIndicator = rvIndicator;
    this.rvLabelList = rvLabelList;
    this.textCreditRate = textCreditRate;
    this.textInCredit = textInCredit;
    this.textIsViewed = textIsViewed;
    this.textPlace = textPlace;
    this.topActions = topActions;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLineAdvertBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the parent can supply layout params without the view
    // being added yet; the view is added by hand below. When attachToParent is true, parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_line_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from the inflated root in both cases, never from parent.
    return bind(root);
  }

  @NonNull
  public static LayoutLineAdvertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order, and the first null exits the block with id naming that
    // view. For example, if cbFavorite exists but emongoliaIcon is missing, id is
    // R.id.emongoliaIcon and none of the nineteen later views are searched.
    missingId: {
      id = R.id.cbFavorite;
      CheckBox cbFavorite = ViewBindings.findChildViewById(rootView, id);
      if (cbFavorite == null) {
        break missingId;
      }

      id = R.id.emongoliaIcon;
      ImageView emongoliaIcon = ViewBindings.findChildViewById(rootView, id);
      if (emongoliaIcon == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imageTypeLabel;
      ImageView imageTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeLabel == null) {
        break missingId;
      }

      id = R.id.inCreditArea;
      LinearLayout inCreditArea = ViewBindings.findChildViewById(rootView, id);
      if (inCreditArea == null) {
        break missingId;
      }

      id = R.id.labelBorder;
      ShapeableImageView labelBorder = ViewBindings.findChildViewById(rootView, id);
      if (labelBorder == null) {
        break missingId;
      }

      id = R.id.listing_item_top_block;
      // An included layout is found as a plain View and then wrapped. Only its presence is checked
      // here; its own children are resolved by the nested bind.
      View listingItemTopBlock = ViewBindings.findChildViewById(rootView, id);
      if (listingItemTopBlock == null) {
        break missingId;
      }
      // The nested binding is built right away, before priceBlock and the later ids are checked,
      // so anything the nested bind throws surfaces ahead of a later missing id in this layout.
      ListingItemTopBlockBinding binding_listingItemTopBlock = ListingItemTopBlockBinding.bind(listingItemTopBlock);

      id = R.id.priceBlock;
      Flow priceBlock = ViewBindings.findChildViewById(rootView, id);
      if (priceBlock == null) {
        break missingId;
      }

      id = R.id.rvFeatureAttributes;
      RecyclerView rvFeatureAttributes = ViewBindings.findChildViewById(rootView, id);
      if (rvFeatureAttributes == null) {
        break missingId;
      }

      id = R.id.rvImages;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      ScrollingPagerIndicator rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.rvLabelList;
      RecyclerView rvLabelList = ViewBindings.findChildViewById(rootView, id);
      if (rvLabelList == null) {
        break missingId;
      }

      id = R.id.textCreditRate;
      TextView textCreditRate = ViewBindings.findChildViewById(rootView, id);
      if (textCreditRate == null) {
        break missingId;
      }

      id = R.id.textInCredit;
      TextView textInCredit = ViewBindings.findChildViewById(rootView, id);
      if (textInCredit == null) {
        break missingId;
      }

      id = R.id.textIsViewed;
      TextView textIsViewed = ViewBindings.findChildViewById(rootView, id);
      if (textIsViewed == null) {
        break missingId;
      }

      id = R.id.textPlace;
      TextView textPlace = ViewBindings.findChildViewById(rootView, id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.topActions;
      View topActions = ViewBindings.findChildViewById(rootView, id);
      if (topActions == null) {
        break missingId;
      }
      // The actions block is wrapped the same way, between the textPlace and tvOldPrice checks.
      ListingTopActionBinding binding_topActions = ListingTopActionBinding.bind(topActions);

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and the nested bindings, not the raw included views,
      // are passed for the top block and the actions.
      return new LayoutLineAdvertBinding((ConstraintLayout) rootView, cbFavorite, emongoliaIcon,
          guidelineLeft, guidelineRight, imageTypeLabel, inCreditArea, labelBorder,
          binding_listingItemTopBlock, priceBlock, rvFeatureAttributes, rvImages, rvIndicator,
          rvLabelList, textCreditRate, textInCredit, textIsViewed, textPlace, binding_topActions,
          tvOldPrice, tvPrice, tvTitle);
    }
    // The id left by the last lookup is turned into its package:type/entry resource name for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
