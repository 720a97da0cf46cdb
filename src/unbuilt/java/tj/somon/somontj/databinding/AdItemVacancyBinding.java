/*
 * Wraps the ad_item_vacancy layout so callers can get its Compose host view through the
 * composeView field or getRoot. bind performs no child lookups; it only casts the root.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

/**
 * The ad_item_vacancy root is itself the ComposeView, so rootView and composeView are the same
 * object.
 */
public final class AdItemVacancyBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeView;

  private AdItemVacancyBinding(@NonNull ComposeView rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemVacancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdItemVacancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_item_vacancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemVacancyBinding bind(@NonNull View rootView) {
    // A null root is rejected here with the message rootView. Without the check, a null would pass
    // both casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root view is not a ComposeView.
    ComposeView composeView = (ComposeView) rootView;

    return new AdItemVacancyBinding((ComposeView) rootView, composeView);
  }
}
