/*
 * Implements ViewBinding by returning a ConstraintLayout root field from getRoot; the class
 * declares no child view references.
 */
package tj.somon.somontj.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LocationFilterActivityBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
