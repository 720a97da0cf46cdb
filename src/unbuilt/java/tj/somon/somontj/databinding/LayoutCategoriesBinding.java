/*
 * Binds layout_categories, a RelativeLayout holding a clear-filters Button, an empty-state panel,
 * a ProgressBar, a RecyclerView and a status TextView. The inflate overloads produce the view tree
 * and hand it to bind. bind resolves the five children by id in order. It either returns a
 * complete binding or throws a NullPointerException naming the first absent id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClearFilters;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RecyclerView rvCategories;

  @NonNull
  public final TextView tvStatusAdditional;

  private LayoutCategoriesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClearFilters, @NonNull LinearLayout empty, @NonNull ProgressBar loader,
      @NonNull RecyclerView rvCategories, @NonNull TextView tvStatusAdditional) {
    this.rootView = rootView;
    this.btnClearFilters = btnClearFilters;
    this.empty = empty;
    this.loader = loader;
    this.rvCategories = rvCategories;
    this.tvStatusAdditional = tvStatusAdditional;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added only on request, so parent may be null when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.layout_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoriesBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the exception below reports the right view.
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.btnClearFilters;
      Button btnClearFilters = (Button) rootView.findViewById(id);
      if (btnClearFilters == null) {
        break missingId;
      }

      // The empty panel uses the platform id android.R.id.empty rather than an app id, so its
      // resource name in an error begins with the android package.
      id = android.R.id.empty;
      // The cast assumes a LinearLayout; any other view type with this id throws
      // ClassCastException.
      LinearLayout empty = (LinearLayout) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.loader;
      ProgressBar loader = (ProgressBar) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rvCategories;
      RecyclerView rvCategories = (RecyclerView) rootView.findViewById(id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.tvStatusAdditional;
      TextView tvStatusAdditional = (TextView) rootView.findViewById(id);
      if (tvStatusAdditional == null) {
        break missingId;
      }

      return new LayoutCategoriesBinding((RelativeLayout) rootView, btnClearFilters, empty, loader,
          rvCategories, tvStatusAdditional);
    }
    // With no loader in the layout, bind breaks after btnClearFilters and empty resolve, and the
    // message ends in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
