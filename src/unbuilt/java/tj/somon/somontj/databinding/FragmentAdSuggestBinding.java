/*
 * Binds a layout whose root is a NestedScrollView, with one RecyclerView and two TextViews inside
 * it. inflate creates the tree and passes it to bind, which resolves the three views by id in
 * order. If any of them is missing, no instance is built and the first missing id is reported.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

@SuppressWarnings("all")
public final class FragmentAdSuggestBinding implements ViewBinding {
  /**
   * Unlike most bindings nearby, the root type here is NestedScrollView, and bind casts to it, so
   * the layout's root element must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvSuggests;

  @NonNull
  public final TextView tvOtherCategories;

  @NonNull
  public final TextView tvSuggestedCategories;

  private FragmentAdSuggestBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvSuggests, @NonNull TextView tvOtherCategories,
      @NonNull TextView tvSuggestedCategories) {
    this.rootView = rootView;
    this.rvSuggests = rvSuggests;
    this.tvOtherCategories = tvOtherCategories;
    this.tvSuggestedCategories = tvSuggestedCategories;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the NestedScrollView itself. Attaching afterwards
    // calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_ad_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdSuggestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null decides which id the error
      // message names.
      id = R.id.rv_suggests;
      RecyclerView rvSuggests = (RecyclerView) rootView.findViewById(id);
      if (rvSuggests == null) {
        break missingId;
      }

      id = R.id.tv_other_categories;
      TextView tvOtherCategories = (TextView) rootView.findViewById(id);
      if (tvOtherCategories == null) {
        break missingId;
      }

      id = R.id.tv_suggested_categories;
      TextView tvSuggestedCategories = (TextView) rootView.findViewById(id);
      if (tvSuggestedCategories == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentAdSuggestBinding((NestedScrollView) rootView, rvSuggests,
          tvOtherCategories, tvSuggestedCategories);
    }
    // Example: if rv_suggests and tv_other_categories exist but tv_suggested_categories does not,
    // id holds the latter's id here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
