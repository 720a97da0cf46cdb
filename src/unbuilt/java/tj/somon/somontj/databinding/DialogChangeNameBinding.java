/*
 * Binds the dialog_change_name layout: a LinearLayout root holding a name input component and a
 * progress bar. inflate inflates the layout and calls bind. bind finds both children by id and
 * throws NullPointerException naming the first id it cannot find.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;

public final class DialogChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditTextComponent pnlName;

  @NonNull
  public final ProgressBar progress;

  private DialogChangeNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextComponent pnlName, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.pnlName = pnlName;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's root rather than parent. If
    // attachToParent is true, parent must then be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup so the error path can report the one that failed. For example, if
   * pnlName is found but the progress bar is not, the message names the progress id.
   */
  @NonNull
  public static DialogChangeNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pnlName;
      EditTextComponent pnlName = rootView.findViewById(id);
      if (pnlName == null) {
        break missingId;
      }

      // This id comes from an R class in a different package than the imported one. The lookup
      // matches only a view that carries that exact integer id.
      id = com.syverix.uneguimn.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Any other type throws ClassCastException here, after both
      // lookups have succeeded.
      return new DialogChangeNameBinding((LinearLayout) rootView, pnlName, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
