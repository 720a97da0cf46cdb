/*
 * Wraps the ad_item layout, whose FrameLayout root is the only view exposed. There are no child
 * lookups, so bind cannot fail on a missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class AdItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AdItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation. Casting null succeeds in Java, so without this
    // check a null root would pass the cast silently and be stored as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdItemBinding((FrameLayout) rootView);
  }
}
