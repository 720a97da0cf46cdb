/*
 * Wraps a layout whose root is a CategoryListingView, with no child lookups. bind only checks for
 * null and casts, so the single field rvCategoryCounters and getRoot both return the root object.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.listing.CategoryListingView;

public final class CategoryListingItemBinding implements ViewBinding {
  @NonNull
  private final CategoryListingView rootView;

  @NonNull
  public final CategoryListingView rvCategoryCounters;

  private CategoryListingItemBinding(@NonNull CategoryListingView rootView,
      @NonNull CategoryListingView rvCategoryCounters) {
    this.rootView = rootView;
    this.rvCategoryCounters = rvCategoryCounters;
  }

  @Override
  @NonNull
  public CategoryListingView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryListingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryListingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_listing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryListingItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding with
    // null fields; it fails here instead, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: the root itself is the list view, so a root of another type fails with
    // ClassCastException here.
    CategoryListingView rvCategoryCounters = (CategoryListingView) rootView;

    return new CategoryListingItemBinding((CategoryListingView) rootView, rvCategoryCounters);
  }
}
