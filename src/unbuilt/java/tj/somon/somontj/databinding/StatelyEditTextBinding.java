/*
 * Holds typed references to the views of the stately_edit_text layout, whose root is a
 * ConstraintLayout. Either inflate overload inflates that layout without attaching it, optionally
 * adds the root to the given parent, and then hands the root to bind. bind looks up six child
 * views by id and builds the holder only when all of them are found. Once built, the holder's
 * fields never change, so callers read the public fields instead of searching the view tree again.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;

public final class StatelyEditTextBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to ConstraintLayout, so a layout with any
   * other root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextInputLayout etInputLayout;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMeasure;

  private StatelyEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull TextInputLayout etInputLayout, @NonNull ImageView ivState,
      @NonNull TextView tvCounter, @NonNull TextView tvHint, @NonNull TextView tvMeasure) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.etInputLayout = etInputLayout;
    this.ivState = ivState;
    this.tvCounter = tvCounter;
    this.tvHint = tvHint;
    this.tvMeasure = tvMeasure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatelyEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatelyEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // while still using the parent to build layout params. Adding the root by hand afterwards
    // keeps that behaviour and still allows attaching.
    View root = inflater.inflate(R.layout.stately_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatelyEditTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id variable is reassigned before each lookup, so a break leaves it naming the view that
    // was not found. For example, if etInput and etInputLayout exist but ivState does not, control
    // leaves here holding the ivState id, and tvCounter onward are never searched.
    missingId: {
      id = com.syverix.uneguimn.R.id.etInput;
      EditText etInput = (EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.etInputLayout;
      TextInputLayout etInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (etInputLayout == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.ivState;
      ImageView ivState = (ImageView) rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvCounter;
      TextView tvCounter = (TextView) rootView.findViewById(id);
      if (tvCounter == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvHint;
      TextView tvHint = (TextView) rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvMeasure;
      TextView tvMeasure = (TextView) rootView.findViewById(id);
      if (tvMeasure == null) {
        break missingId;
      }

      return new StatelyEditTextBinding((ConstraintLayout) rootView, etInput, etInputLayout, ivState,
          tvCounter, tvHint, tvMeasure);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
