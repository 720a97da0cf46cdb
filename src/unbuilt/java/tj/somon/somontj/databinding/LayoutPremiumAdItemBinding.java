/*
 * Wraps the layout_premium_ad_item layout, whose root is a PremiumAdView, and exposes only that
 * root; inflate hands the new view to bind, which checks it for null and casts it without looking
 * up any child.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.PremiumAdView;

public final class LayoutPremiumAdItemBinding implements ViewBinding {
  @NonNull
  private final PremiumAdView rootView;

  private LayoutPremiumAdItemBinding(@NonNull PremiumAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PremiumAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_premium_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumAdItemBinding bind(@NonNull View rootView) {
    // Needed because casting null would succeed and bind makes no other call on rootView; the cast
    // below throws ClassCastException if the root is another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPremiumAdItemBinding((PremiumAdView) rootView);
  }
}
