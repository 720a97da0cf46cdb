/*
 * Looks up CategoryListingView's fields by id in a source view, casting each to its type, and
 * routes clicks on the footer and the favorite switch to the view's handler methods. The
 * one-argument constructor uses the view itself as the source. unbind clears all fields and
 * listeners and may run only once.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class CategoryListingView_ViewBinding implements Unbinder {
  private CategoryListingView target;

  /**
   * The footer and switch are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View footerView;
  private View switchView;

  public CategoryListingView_ViewBinding(CategoryListingView target) {
    this(target, target);
  }

  public CategoryListingView_ViewBinding(final CategoryListingView target, View source) {
    this.target = target;

    View view;
    target.mLeftContainer = Utils.findRequiredViewAsType(source, R.id.pnlLeft, "field 'mLeftContainer'", LinearLayout.class);
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.pnlRight, "field 'mRightContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.footer_layout, "field 'mFooter' and method 'onFooterClicked'");
    target.mFooter = view;
    footerView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a double tap calls
    // onFooterClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFooterClicked();
      }
    });
    target.tvFavoriteSearch = Utils.findRequiredViewAsType(source, R.id.tvFavoriteSearch, "field 'tvFavoriteSearch'", TextView.class);
    view = Utils.findRequiredView(source, R.id.swFavoriteSearch, "field 'mSwFavoriteSearch' and method 'onSubscribeFavorite'");
    // Looked up as a plain View first because the same view is also kept in switchView for its
    // listener.
    target.mSwFavoriteSearch = Utils.castView(view, R.id.swFavoriteSearch, "field 'mSwFavoriteSearch'", SwitchCompat.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscribeFavorite();
      }
    });
    target.pnlContent = Utils.findRequiredViewAsType(source, R.id.pnlContent, "field 'pnlContent'", ViewGroup.class);
    target.mPnlSavedSearch = Utils.findRequiredViewAsType(source, R.id.pnlSavedSearch, "field 'mPnlSavedSearch'", ViewGroup.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    target.ivExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'ivExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryListingView target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftContainer = null;
    target.mRightContainer = null;
    target.mFooter = null;
    target.tvFavoriteSearch = null;
    target.mSwFavoriteSearch = null;
    target.pnlContent = null;
    target.mPnlSavedSearch = null;
    target.tvExpand = null;
    target.ivExpand = null;

    // Removing the listeners drops their reference to the target view.
    footerView.setOnClickListener(null);
    footerView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
