/*
 * Binds the content_personal_ad layout, whose root is a CoordinatorLayout, and exposes eight of
 * its views, including an AppCompat Toolbar, as final fields. inflate builds the view tree and
 * passes it to bind. bind resolves every view before constructing the binding. A missing view
 * stops the process with an exception naming it, so a returned binding has all fields set.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentPersonalAdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final FrameLayout pnlAdDetail;

  @NonNull
  public final LinearLayout pnlTop;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Only bind calls this, and only with views that were all found.
   */
  private ContentPersonalAdBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull FrameLayout pnlAdDetail, @NonNull LinearLayout pnlTop,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar, @NonNull TextView tvPrice,
      @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.pnlAdDetail = pnlAdDetail;
    this.pnlTop = pnlTop;
    this.progress = progress;
    this.toolbar = toolbar;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPersonalAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPersonalAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters here. Passing false keeps the returned
    // view as the CoordinatorLayout root.
    View root = inflater.inflate(R.layout.content_personal_ad, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPersonalAdBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed from ivPhoto to tvToolbarTitle. The first null result breaks here with id
    // still set to that view's id, and the remaining views are not searched.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = (ImageView) rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.pnlAdDetail;
      FrameLayout pnlAdDetail = (FrameLayout) rootView.findViewById(id);
      if (pnlAdDetail == null) {
        break missingId;
      }

      id = R.id.pnlTop;
      LinearLayout pnlTop = (LinearLayout) rootView.findViewById(id);
      if (pnlTop == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.toolbar;
      // The found view must be an androidx.appcompat.widget.Toolbar. A platform
      // android.widget.Toolbar with the same id would fail this cast with ClassCastException.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = (TextView) rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so binding a tree with a different root type fails
      // here, even when every child was found.
      return new ContentPersonalAdBinding((CoordinatorLayout) rootView, ivPhoto, pnlAdDetail,
          pnlTop, progress, toolbar, tvPrice, tvTitle, tvToolbarTitle);
    }
    // The resource name turns the bare integer into a readable package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
