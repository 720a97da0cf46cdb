/*
 * Binds the ad_list_fragment layout, exposing its progress bar, recycler view and swipe-refresh
 * container under a ConstraintLayout root. inflate builds the tree and passes the root to bind.
 * bind looks up the three children in order and stops at the first absent one.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshAdItems;

  private AdListFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshAdItems) {
    this.rootView = rootView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refreshAdItems = refreshAdItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater derive layout params from it
    // without attaching. addView then attaches only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ad_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup so that, on a break, id names the missing view.
    // For example, a layout lacking refreshAdItems passes the first two checks and reports
    // refreshAdItems.
    missingId: {
      id = com.syverix.uneguimn.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.refreshAdItems;
      SwipeRefreshLayout refreshAdItems = rootView.findViewById(id);
      if (refreshAdItems == null) {
        break missingId;
      }

      return new AdListFragmentBinding((ConstraintLayout) rootView, progress, recyclerView,
          refreshAdItems);
    }
    // getResourceName returns the full package:type/entry name, giving a readable message instead
    // of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
