/*
 * Binds the activity_ad layout: a CoordinatorLayout root with an app bar, photo pager, preview
 * panel and two included layouts, which are held as their own bindings, ContentAdBinding and
 * LayoutAdButtonsBinding. inflate builds the tree detached, adds it to parent only when asked,
 * then calls bind. bind looks up fifteen children in a fixed order, stops at the first one that is
 * missing and throws with its resource name. Every child is required, so none is null once the
 * binding exists.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.view.ViewPagerFixed;

public final class ActivityAdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout adTitleContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView back;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  /**
   * Binding for the included view with id contentAdLayout; its children were checked by
   * ContentAdBinding.bind while this binding's bind ran.
   */
  @NonNull
  public final ContentAdBinding contentAdLayout;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final LayoutAdButtonsBinding layoutAdButtons;

  @NonNull
  public final ViewPagerFixed pager;

  @NonNull
  public final RelativeLayout photosHeader;

  @NonNull
  public final FrameLayout pnlActions;

  @NonNull
  public final TextView postAd;

  @NonNull
  public final RelativeLayout previewPanel;

  @NonNull
  public final FrameLayout scrollBar;

  @NonNull
  public final ImageView thumb;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAdBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout adTitleContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull TextView back, @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull ContentAdBinding contentAdLayout, @NonNull ImageView imageView8,
      @NonNull LayoutAdButtonsBinding layoutAdButtons, @NonNull ViewPagerFixed pager,
      @NonNull RelativeLayout photosHeader, @NonNull FrameLayout pnlActions,
      @NonNull TextView postAd, @NonNull RelativeLayout previewPanel,
      @NonNull FrameLayout scrollBar, @NonNull ImageView thumb, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adTitleContainer = adTitleContainer;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.collapseToolbar = collapseToolbar;
    this.contentAdLayout = contentAdLayout;
    this.imageView8 = imageView8;
    this.layoutAdButtons = layoutAdButtons;
    this.pager = pager;
    this.photosHeader = photosHeader;
    this.pnlActions = pnlActions;
    this.postAd = postAd;
    this.previewPanel = previewPanel;
    this.scrollBar = scrollBar;
    this.thumb = thumb;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created unattached so the add below is the only one; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view; id is assigned before each lookup,
    // so after a break it still holds the id that failed.
    missingId: {
      id = R.id.adTitleContainer;
      LinearLayout adTitleContainer = rootView.findViewById(id);
      if (adTitleContainer == null) {
        break missingId;
      }

      // appBarLayout, collapseToolbar and toolbar take their int ids from com.syverix.uneguimn.R
      // and com.facebook.ads.R rather than tj.somon.somontj.R; only the int value reaches
      // findViewById.
      id = com.syverix.uneguimn.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = rootView.findViewById(id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.contentAdLayout;
      // findViewById searches the whole subtree, so the included root is found as a plain View and
      // then handed to its own binding.
      View contentAdLayout = rootView.findViewById(id);
      if (contentAdLayout == null) {
        break missingId;
      }
      // ContentAdBinding.bind can throw for its own missing children before the later lookups here
      // run.
      ContentAdBinding binding_contentAdLayout = ContentAdBinding.bind(contentAdLayout);

      id = R.id.imageView8;
      ImageView imageView8 = rootView.findViewById(id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.layoutAdButtons;
      View layoutAdButtons = rootView.findViewById(id);
      if (layoutAdButtons == null) {
        break missingId;
      }
      // Same two-step handling as contentAdLayout: locate the include's root, then let
      // LayoutAdButtonsBinding bind its children.
      LayoutAdButtonsBinding binding_layoutAdButtons = LayoutAdButtonsBinding.bind(layoutAdButtons);

      id = R.id.pager;
      // findViewById takes its type from the variable; a view with this id of another class throws
      // ClassCastException on assignment.
      ViewPagerFixed pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.photosHeader;
      RelativeLayout photosHeader = rootView.findViewById(id);
      if (photosHeader == null) {
        break missingId;
      }

      id = R.id.pnlActions;
      FrameLayout pnlActions = rootView.findViewById(id);
      if (pnlActions == null) {
        break missingId;
      }

      id = R.id.postAd;
      TextView postAd = rootView.findViewById(id);
      if (postAd == null) {
        break missingId;
      }

      id = R.id.previewPanel;
      RelativeLayout previewPanel = rootView.findViewById(id);
      if (previewPanel == null) {
        break missingId;
      }

      id = R.id.scrollBar;
      FrameLayout scrollBar = rootView.findViewById(id);
      if (scrollBar == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = rootView.findViewById(id);
      if (thumb == null) {
        break missingId;
      }

      // toolbar is the last required view; getting past this check means every lookup succeeded.
      id = com.facebook.ads.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a CoordinatorLayout, the type getRoot
      // returns.
      return new ActivityAdBinding((CoordinatorLayout) rootView, adTitleContainer, appBarLayout,
          back, collapseToolbar, binding_contentAdLayout, imageView8, binding_layoutAdButtons,
          pager, photosHeader, pnlActions, postAd, previewPanel, scrollBar, thumb, toolbar);
    }
    // Reached only through a break; getResourceName turns the failing id into its name, and the
    // NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
