/*
 * Binds a layout whose root is itself a TopAdView, so no child lookups are needed. getRoot and
 * topView both return the root that was passed to bind.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.TopAdView;

public final class LayoutTopAdRedesignItemBinding implements ViewBinding {
  @NonNull
  private final TopAdView rootView;

  @NonNull
  public final TopAdView topView;

  private LayoutTopAdRedesignItemBinding(@NonNull TopAdView rootView, @NonNull TopAdView topView) {
    this.rootView = rootView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public TopAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopAdRedesignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopAdRedesignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the TopAdView root itself; adding to the parent
    // happens separately.
    View root = inflater.inflate(R.layout.layout_top_ad_redesign_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopAdRedesignItemBinding bind(@NonNull View rootView) {
    // Checked explicitly because a cast of null succeeds in Java; without this, a binding holding
    // null views would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than TopAdView throws ClassCastException here.
    TopAdView topView = (TopAdView) rootView;

    return new LayoutTopAdRedesignItemBinding((TopAdView) rootView, topView);
  }
}
