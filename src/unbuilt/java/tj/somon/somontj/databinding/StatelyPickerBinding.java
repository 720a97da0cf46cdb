/*
 * Holds typed references to the views of the stately_picker layout: a ConstraintLayout containing
 * an input field, its layout wrapper, a button container, several icons and two text views. The
 * inflate overloads inflate that layout, optionally attach it to a parent, and delegate to bind.
 * bind searches the root for nine child ids, in field order, before building the holder. The root
 * itself is exposed twice, through getRoot and through the public root field, and bind sets both
 * to the same object.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;

public final class StatelyPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnContainer;

  @NonNull
  public final TextInputEditText etInput;

  @NonNull
  public final TextInputLayout etInputLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivState;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by an id lookup, so
   * this field can never cause the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvCounter;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ImageView iconArrow;

  private StatelyPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnContainer, @NonNull TextInputEditText etInput,
      @NonNull TextInputLayout etInputLayout, @NonNull ImageView ivArrow,
      @NonNull ImageView ivClear, @NonNull ImageView ivState, @NonNull ConstraintLayout root,
      @NonNull TextView tvCounter, @NonNull TextView tvHint, @NonNull ImageView iconArrow) {
    this.rootView = rootView;
    this.btnContainer = btnContainer;
    this.etInput = etInput;
    this.etInputLayout = etInputLayout;
    this.ivArrow = ivArrow;
    this.ivClear = ivClear;
    this.ivState = ivState;
    this.root = root;
    this.tvCounter = tvCounter;
    this.tvHint = tvHint;
    this.iconArrow = iconArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatelyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatelyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of the parent, while the
    // parent still supplies layout params. The optional addView then performs the attach.
    View root = inflater.inflate(R.layout.stately_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatelyPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each id is stored before its search, so a break leaves id naming the first absent view in
    // lookup order. For example, a layout lacking both iv_clear and tvHint reports iv_clear.
    missingId: {
      id = R.id.btn_container;
      LinearLayout btnContainer = (LinearLayout) rootView.findViewById(id);
      if (btnContainer == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.etInput;
      TextInputEditText etInput = (TextInputEditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.etInputLayout;
      TextInputLayout etInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (etInputLayout == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_clear;
      ImageView ivClear = (ImageView) rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.ivState;
      ImageView ivState = (ImageView) rootView.findViewById(id);
      if (ivState == null) {
        break missingId;
      }

      // No search and no null check are needed here, since this is the root itself. If the root is
      // not a ConstraintLayout, the cast throws ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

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

      id = R.id.iconArrow;
      // findViewById is generic, so no explicit cast is written. A view of another type with this
      // id still throws ClassCastException at this assignment.
      ImageView iconArrow = rootView.findViewById(id);
      if (iconArrow == null) {
        break missingId;
      }

      return new StatelyPickerBinding((ConstraintLayout) rootView, btnContainer, etInput,
          etInputLayout, ivArrow, ivClear, ivState, root, tvCounter, tvHint, iconArrow);
    }
    // Reached only through a break. getResourceName turns the stored id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
