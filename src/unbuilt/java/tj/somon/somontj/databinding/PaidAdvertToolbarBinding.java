/*
 * Binds the paid_advert_toolbar layout, an AppBarLayout root holding a Toolbar and two TextViews
 * for the title and subtitle. inflate creates the tree and passes the root to bind, which finds
 * the three children by id and reports the first one that is absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;

public final class PaidAdvertToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarSubTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  private PaidAdvertToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvToolbarSubTitle, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvToolbarSubTitle = tvToolbarSubTitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaidAdvertToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaidAdvertToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the AppBarLayout itself, which bind casts; parent still
    // provides layout params, and attaching happens afterwards only when requested.
    View root = inflater.inflate(R.layout.paid_advert_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaidAdvertToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar id constant comes from an R class in another package, unlike the two TextView
      // ids; findViewById matches on the integer value alone.
      id = com.facebook.ads.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvToolbarSubTitle;
      TextView tvToolbarSubTitle = rootView.findViewById(id);
      if (tvToolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new PaidAdvertToolbarBinding((AppBarLayout) rootView, toolbar, tvToolbarSubTitle,
          tvToolbarTitle);
    }
    // id holds its value at the point of the break, for example R.id.tvToolbarTitle when only the
    // title is missing, so the message names that view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
