/*
 * Binds the fragment_similar_deal_detail layout, whose root is a LinearLayout, to a binding that
 * holds its RecyclerView and MaterialToolbar. inflate builds the tree and passes it to bind, which
 * looks up both children by id and throws, naming the first one that is absent.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.syverix.uneguimn.R;

public final class FragmentSimilarDealDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSimilarDealDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvItems, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, since the view is added to it
   * directly. Inflation itself never attaches, so the inflated root is what gets bound.
   */
  @NonNull
  public static FragmentSimilarDealDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_similar_deal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimilarDealDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Lookups run rvItems first, then toolbar; if both are missing, the message names rvItems
    // only.
    missingId: {
      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a LinearLayout.
      return new FragmentSimilarDealDetailBinding((LinearLayout) rootView, rvItems, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
