/*
 * Binds one layout that holds a RecyclerView and two included sub-layouts under a ConstraintLayout
 * root. bind finds the RecyclerView directly. Each include is located by its own id and wrapped in
 * its own binding class, so callers reach the nested views through those objects rather than
 * through fields here. A missing view at either level ends in a NullPointerException that names
 * the id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

@SuppressWarnings("all")
public final class FragmentAdSelectCategoriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView adCategories;

  /**
   * A nested binding: its views are reached through it, not through fields of this class.
   */
  @NonNull
  public final LayoutProgressBinding loading;

  @NonNull
  public final RetryBlockLayoutBinding retryBlock;

  private FragmentAdSelectCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView adCategories, @NonNull LayoutProgressBinding loading,
      @NonNull RetryBlockLayoutBinding retryBlock) {
    this.rootView = rootView;
    this.adCategories = adCategories;
    this.loading = loading;
    this.retryBlock = retryBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdSelectCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdSelectCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind sees the layout root. Attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_ad_select_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdSelectCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_categories;
      RecyclerView adCategories = (RecyclerView) rootView.findViewById(id);
      if (adCategories == null) {
        break missingId;
      }

      id = R.id.loading;
      // Found as a plain View because only its presence is checked here. The nested bind that
      // follows decides how to interpret it.
      View loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }
      // The include's root is handed to LayoutProgressBinding.bind. A view missing inside the
      // include is reported by that call, not by this block's error path.
      LayoutProgressBinding binding_loading = LayoutProgressBinding.bind(loading);

      id = R.id.retryBlock;
      View retryBlock = rootView.findViewById(id);
      if (retryBlock == null) {
        break missingId;
      }
      // Same pattern as loading: the retryBlock view must exist first, then
      // RetryBlockLayoutBinding resolves its inner views.
      RetryBlockLayoutBinding binding_retryBlock = RetryBlockLayoutBinding.bind(retryBlock);

      // Reached only after the RecyclerView and both nested bindings were obtained.
      return new FragmentAdSelectCategoriesBinding((ConstraintLayout) rootView, adCategories,
          binding_loading, binding_retryBlock);
    }
    // Covers only the three ids looked up in this method: ad_categories, loading and retryBlock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
