/*
 * Binds a layout with a LinearLayout root to five typed fields: a nested LinearLayout, an
 * ImageView, a RelativeLayout, an EditText and a Toolbar. inflate creates the tree detached,
 * attaches it only on request, and passes it to bind. bind resolves each id in turn and throws,
 * naming the first missing one, before any instance is created.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

@SuppressWarnings("all")
public final class FragmentCategoriesBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so the layout's root must be a LinearLayout or a
   * subclass of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dummy;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout pnlSearch;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which has already checked all five views for
   * null.
   */
  private FragmentCategoriesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dummy,
      @NonNull ImageView ivSearch, @NonNull RelativeLayout pnlSearch,
      @NonNull EditText searchEditText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dummy = dummy;
    this.ivSearch = ivSearch;
    this.pnlSearch = pnlSearch;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the LinearLayout root that bind must cast.
    // Attaching afterwards calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in field order, and the first null one exits this block with its id still in id.
    missingId: {
      id = R.id.dummy;
      LinearLayout dummy = (LinearLayout) rootView.findViewById(id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.pnlSearch;
      RelativeLayout pnlSearch = (RelativeLayout) rootView.findViewById(id);
      if (pnlSearch == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.searchEditText;
      EditText searchEditText = (EditText) rootView.findViewById(id);
      if (searchEditText == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.toolbar;
      // The cast is to the AndroidX Toolbar, so a layout that places a different toolbar class
      // under this id fails with ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five views were found.
      return new FragmentCategoriesBinding((LinearLayout) rootView, dummy, ivSearch, pnlSearch,
          searchEditText, toolbar);
    }
    // Example: if dummy and ivSearch are found but pnlSearch is not, id holds pnlSearch's id and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
