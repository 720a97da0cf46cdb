/*
 * Binds the fragment_attribute_range layout to typed fields: an app bar, an apply button, min and
 * max input layouts with their edit texts, and a toolbar. inflate creates the tree detached,
 * optionally adds it to parent, then defers to bind. bind resolves each child by id in a fixed
 * order and stops at the first miss. A binding is returned only when all seven views exist and the
 * root is a ConstraintLayout; otherwise an exception is thrown.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.syverix.uneguimn.R;

public final class FragmentAttributeRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnApply;

  @NonNull
  public final TextInputLayout textLayoutMax;

  @NonNull
  public final TextInputLayout textLayoutMin;

  /**
   * Plain edit texts, unlike the auto-complete fields bound to the same ids in
   * FragmentAttributeOptionRangeBinding.
   */
  @NonNull
  public final TextInputEditText textMax;

  @NonNull
  public final TextInputEditText textMin;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAttributeRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnApply,
      @NonNull TextInputLayout textLayoutMax, @NonNull TextInputLayout textLayoutMin,
      @NonNull TextInputEditText textMax, @NonNull TextInputEditText textMin,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnApply = btnApply;
    this.textLayoutMax = textLayoutMax;
    this.textLayoutMin = textLayoutMin;
    this.textMax = textMax;
    this.textMin = textMin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttributeRangeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and makes it return the layout
    // root, which bind needs instead of the parent.
    View root = inflater.inflate(R.layout.fragment_attribute_range, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView would throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttributeRangeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips the constructor call and falls through to the
    // exception, with id left on the view that was missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnApply;
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.textLayoutMax;
      TextInputLayout textLayoutMax = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutMax == null) {
        break missingId;
      }

      id = R.id.textLayoutMin;
      TextInputLayout textLayoutMin = ViewBindings.findChildViewById(rootView, id);
      if (textLayoutMin == null) {
        break missingId;
      }

      id = R.id.textMax;
      TextInputEditText textMax = ViewBindings.findChildViewById(rootView, id);
      if (textMax == null) {
        break missingId;
      }

      id = R.id.textMin;
      TextInputEditText textMin = ViewBindings.findChildViewById(rootView, id);
      if (textMin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentAttributeRangeBinding((ConstraintLayout) rootView, appBarLayout, btnApply,
          textLayoutMax, textLayoutMin, textMax, textMin, toolbar);
    }
    // Example: a layout lacking only the toolbar passes six lookups, breaks with id equal to
    // R.id.toolbar, and the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
