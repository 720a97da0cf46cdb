/*
 * Binds the fragment_similar_deals layout: three image views, a toolbar, and a loader view wrapped
 * in its own LayoutProgressBinding. inflate creates the tree without attaching it, optionally adds
 * it to parent, then calls bind. bind checks the children in field order and throws, naming the
 * first one missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.syverix.uneguimn.R;

public final class FragmentSimilarDealsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconMapType;

  @NonNull
  public final ImageView iconZoomIn;

  @NonNull
  public final ImageView iconZoomOut;

  /**
   * A nested binding for the loader view; the loader's inner views are reached through this
   * binding's fields.
   */
  @NonNull
  public final LayoutProgressBinding loader;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentSimilarDealsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconMapType, @NonNull ImageView iconZoomIn,
      @NonNull ImageView iconZoomOut, @NonNull LayoutProgressBinding loader,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.iconMapType = iconMapType;
    this.iconZoomIn = iconZoomIn;
    this.iconZoomOut = iconZoomOut;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because the inflated root is then
   * appended to parent's children.
   */
  @NonNull
  public static FragmentSimilarDealsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_similar_deals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSimilarDealsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Order matters only for the error report: if iconZoomOut and toolbar are both absent, the
    // exception names iconZoomOut.
    missingId: {
      id = R.id.iconMapType;
      ImageView iconMapType = ViewBindings.findChildViewById(rootView, id);
      if (iconMapType == null) {
        break missingId;
      }

      id = R.id.iconZoomIn;
      ImageView iconZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (iconZoomIn == null) {
        break missingId;
      }

      id = R.id.iconZoomOut;
      ImageView iconZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (iconZoomOut == null) {
        break missingId;
      }

      id = R.id.loader;
      // Fetched as a plain View because LayoutProgressBinding binds the loader's inner children on
      // the next step.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // This runs before the toolbar lookup, so anything LayoutProgressBinding.bind throws ends
      // bind before toolbar is checked.
      LayoutProgressBinding binding_loader = LayoutProgressBinding.bind(loader);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which the layout's top-level view must be.
      return new FragmentSimilarDealsBinding((ConstraintLayout) rootView, iconMapType, iconZoomIn,
          iconZoomOut, binding_loader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
