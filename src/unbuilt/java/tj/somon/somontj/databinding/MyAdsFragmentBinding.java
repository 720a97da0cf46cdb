/*
 * Creates and binds the my_ads_fragment layout: a ConstraintLayout root holding a
 * SwipeRefreshLayout and a RecyclerView. inflate builds the view tree and hands it to bind, which
 * looks up both children by id and returns them with the root. bind can also be used on its own
 * with an already inflated root. A missing child raises a NullPointerException naming it.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverix.uneguimn.R;

public final class MyAdsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refreshAdItems;

  @NonNull
  public final RecyclerView rvItems;

  private MyAdsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refreshAdItems, @NonNull RecyclerView rvItems) {
    this.rootView = rootView;
    this.refreshAdItems = refreshAdItems;
    this.rvItems = rvItems;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAdsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params
    // without attaching it yet.
    View root = inflater.inflate(R.layout.my_ads_fragment, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the root stays added to parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAdsFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the labeled block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.refreshAdItems;
      SwipeRefreshLayout refreshAdItems = ViewBindings.findChildViewById(rootView, id);
      if (refreshAdItems == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      return new MyAdsFragmentBinding((ConstraintLayout) rootView, refreshAdItems, rvItems);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
