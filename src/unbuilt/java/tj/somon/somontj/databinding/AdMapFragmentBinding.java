/*
 * Binds the ad_map_fragment layout, whose CoordinatorLayout root holds a nested scroll view, a
 * progress bar and a recycler view, to typed fields. inflate builds the tree and passes it to
 * bind. bind resolves the three children in order and throws, naming the first one absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdMapFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView nsvBottom;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvMapAds;

  private AdMapFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView nsvBottom, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvMapAds) {
    this.rootView = rootView;
    this.nsvBottom = nsvBottom;
    this.progressBar = progressBar;
    this.rvMapAds = rvMapAds;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done by addView when
    // requested, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If nsvBottom is present but progressBar is not, the block exits with id set to the
    // progressBar id, and rvMapAds is never looked up.
    missingId: {
      id = R.id.nsvBottom;
      NestedScrollView nsvBottom = rootView.findViewById(id);
      if (nsvBottom == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvMapAds;
      RecyclerView rvMapAds = rootView.findViewById(id);
      if (rvMapAds == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new AdMapFragmentBinding((CoordinatorLayout) rootView, nsvBottom, progressBar,
          rvMapAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
