/*
 * Binds the category_listing_view layout, a LinearLayout root, to eleven child fields, one of them
 * a nested binding for the included footer. bind looks up the footer view first and immediately
 * binds it with ItemCategoryFooterBinding.bind, then checks the remaining ten ids in field order.
 * Every lookup must succeed before the constructor runs. The first missing id ends binding with a
 * NullPointerException carrying its resource name.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class CategoryListingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view with id footer_layout, not that view itself.
   */
  @NonNull
  public final ItemCategoryFooterBinding footerLayout;

  @NonNull
  public final Guideline guideline2;

  /**
   * Typed as plain View, so any view with this id is accepted without a type check.
   */
  @NonNull
  public final View imageDivider;

  @NonNull
  public final RecyclerView pnlContent;

  @NonNull
  public final LinearLayout pnlLeft;

  @NonNull
  public final LinearLayout pnlRight;

  @NonNull
  public final FrameLayout pnlSavedSearch;

  @NonNull
  public final SwitchCompat swFavoriteSearch;

  @NonNull
  public final TextView tvFavoriteSearch;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView tvExpand;

  private CategoryListingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemCategoryFooterBinding footerLayout, @NonNull Guideline guideline2,
      @NonNull View imageDivider, @NonNull RecyclerView pnlContent,
      @NonNull LinearLayout pnlLeft, @NonNull LinearLayout pnlRight,
      @NonNull FrameLayout pnlSavedSearch, @NonNull SwitchCompat swFavoriteSearch,
      @NonNull TextView tvFavoriteSearch, @NonNull TextView pageTitle, @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.footerLayout = footerLayout;
    this.guideline2 = guideline2;
    this.imageDivider = imageDivider;
    this.pnlContent = pnlContent;
    this.pnlLeft = pnlLeft;
    this.pnlRight = pnlRight;
    this.pnlSavedSearch = pnlSavedSearch;
    this.swFavoriteSearch = swFavoriteSearch;
    this.tvFavoriteSearch = tvFavoriteSearch;
    this.pageTitle = pageTitle;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; the tree is added to it in the branch below
    // when asked.
    View root = inflater.inflate(R.layout.category_listing_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListingViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.footer_layout;
      // Found as a plain View because it is handed to the nested bind rather than stored directly.
      View footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }
      // The nested bind runs before guideline2 is looked up, so anything it throws propagates out
      // of this method without reaching the missing-id message below.
      ItemCategoryFooterBinding binding_footerLayout = ItemCategoryFooterBinding.bind(footerLayout);

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageDivider;
      View imageDivider = rootView.findViewById(id);
      if (imageDivider == null) {
        break missingId;
      }

      id = R.id.pnlContent;
      // The RecyclerView is stored as found; this binding sets no adapter or layout manager on it.
      RecyclerView pnlContent = rootView.findViewById(id);
      if (pnlContent == null) {
        break missingId;
      }

      id = R.id.pnlLeft;
      LinearLayout pnlLeft = rootView.findViewById(id);
      if (pnlLeft == null) {
        break missingId;
      }

      id = R.id.pnlRight;
      LinearLayout pnlRight = rootView.findViewById(id);
      if (pnlRight == null) {
        break missingId;
      }

      id = R.id.pnlSavedSearch;
      FrameLayout pnlSavedSearch = rootView.findViewById(id);
      if (pnlSavedSearch == null) {
        break missingId;
      }

      id = R.id.swFavoriteSearch;
      SwitchCompat swFavoriteSearch = rootView.findViewById(id);
      if (swFavoriteSearch == null) {
        break missingId;
      }

      id = R.id.tvFavoriteSearch;
      TextView tvFavoriteSearch = rootView.findViewById(id);
      if (tvFavoriteSearch == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = rootView.findViewById(id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.tvExpand;
      TextView tvExpand = rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      // All eleven values are non-null here; the root cast throws ClassCastException unless the
      // inflated root is a LinearLayout.
      return new CategoryListingViewBinding((LinearLayout) rootView, binding_footerLayout,
          guideline2, imageDivider, pnlContent, pnlLeft, pnlRight, pnlSavedSearch, swFavoriteSearch,
          tvFavoriteSearch, pageTitle, tvExpand);
    }
    // For example, if pnlSavedSearch is absent, every earlier lookup has passed, id holds the
    // pnlSavedSearch id, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
