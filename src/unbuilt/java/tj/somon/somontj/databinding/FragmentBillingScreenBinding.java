/*
 * Implements ViewBinding for a FrameLayout root, with getRoot returning the rootView field as its
 * only method.
 */
package tj.somon.somontj.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBillingScreenBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
