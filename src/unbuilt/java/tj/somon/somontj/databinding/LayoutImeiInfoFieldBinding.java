/*
 * Holds typed references to a ConstraintLayout row that has a guideline and a title and value text
 * view. bind looks up each child by id in a fixed order. At the first missing child it throws a
 * NullPointerException that names that id's resource; otherwise it returns a binding with all
 * three children plus the root.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverix.uneguimn.R;

public final class LayoutImeiInfoFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textValue;

  private LayoutImeiInfoFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView textTitle, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textTitle = textTitle;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImeiInfoFieldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left at the first null lookup, and id still holds the id that failed.
    // For example, if the guideline is found but textTitle is absent, id equals R.id.textTitle and
    // the message ends with its resource name.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textValue;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutImeiInfoFieldBinding((ConstraintLayout) rootView, guideline, textTitle,
          textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
