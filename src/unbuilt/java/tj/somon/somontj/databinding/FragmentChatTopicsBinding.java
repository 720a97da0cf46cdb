/*
 * Binds a layout whose root is a CoordinatorLayout and exposes four views: an AppBarLayout, a
 * ProgressBar, a RecyclerView and a Toolbar. inflate creates the tree and hands it to bind, which
 * resolves the views in that order. It returns an instance only if none is missing, and otherwise
 * throws with the first missing id's resource name.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;

@SuppressWarnings("all")
public final class FragmentChatTopicsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to CoordinatorLayout, so this layout's root element must be
   * one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FragmentChatTopicsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvItems, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pbLoading = pbLoading;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the CoordinatorLayout root rather than the parent.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatTopicsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor. id then still holds the id of the
    // lookup that returned null.
    missingId: {
      id = com.syverix.uneguimn.R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.pbLoading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rvItems;
      RecyclerView rvItems = (RecyclerView) rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The root cast throws ClassCastException if
      // the bound view is not a CoordinatorLayout.
      return new FragmentChatTopicsBinding((CoordinatorLayout) rootView, appBarLayout, pbLoading,
          rvItems, toolbar);
    }
    // Example: if appBarLayout and pbLoading exist but rvItems is absent, id holds rvItems' id
    // here and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
