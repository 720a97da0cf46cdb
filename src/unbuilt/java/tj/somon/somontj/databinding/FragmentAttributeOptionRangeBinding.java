/*
 * Binds the fragment_attribute_option_range layout to typed fields for a screen with min and max
 * text inputs, their input layouts, an apply button, an app bar and a toolbar. inflate builds the
 * view tree without attaching it, adds it to parent only when asked, and passes the root to bind.
 * bind looks up the seven child views by id in field order. It either returns a binding whose view
 * fields are all non-null or throws a NullPointerException naming the first id it could not find.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;
import com.syverix.uneguimn.R;

public final class FragmentAttributeOptionRangeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it unchanged.
   */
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
   * Min and max are auto-complete text views here, where FragmentAttributeRangeBinding uses
   * TextInputEditText for the same ids.
   */
  @NonNull
  public final MaterialAutoCompleteTextView textMax;

  @NonNull
  public final MaterialAutoCompleteTextView textMin;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentAttributeOptionRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnApply,
      @NonNull TextInputLayout textLayoutMax, @NonNull TextInputLayout textLayoutMin,
      @NonNull MaterialAutoCompleteTextView textMax,
      @NonNull MaterialAutoCompleteTextView textMin, @NonNull MaterialToolbar toolbar) {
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
  public static FragmentAttributeOptionRangeBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, so bind
    // searches the new tree; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_attribute_option_range, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttributeOptionRangeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Searches below rootView, not rootView itself; a null result means no view with this id
      // exists in the inflated tree.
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
      MaterialAutoCompleteTextView textMax = ViewBindings.findChildViewById(rootView, id);
      if (textMax == null) {
        break missingId;
      }

      id = R.id.textMin;
      MaterialAutoCompleteTextView textMin = ViewBindings.findChildViewById(rootView, id);
      if (textMin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentAttributeOptionRangeBinding((ConstraintLayout) rootView, appBarLayout,
          btnApply, textLayoutMax, textLayoutMin, textMax, textMin, toolbar);
    }
    // Example: if appBarLayout and btnApply are found but textLayoutMax is not, id still holds
    // R.id.textLayoutMax when the break lands here, so the message names that id and the four
    // later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
