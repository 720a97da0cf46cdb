/*
 * Binds the sku_item layout, whose root is a MaterialRippleLayout from the material-ripple library
 * holding an arrow image and a price text view. bind finds the two children by id, uses the root
 * itself as the ripple field, and throws naming the first id not found.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.balysv.materialripple.MaterialRippleLayout;

import tj.somon.somontj.R;

public final class SkuItemBinding implements ViewBinding {
  @NonNull
  private final MaterialRippleLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final MaterialRippleLayout ripple;

  @NonNull
  public final TextView tvPurchasePrice;

  private SkuItemBinding(@NonNull MaterialRippleLayout rootView, @NonNull ImageView ivArrow,
      @NonNull MaterialRippleLayout ripple, @NonNull TextView tvPurchasePrice) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ripple = ripple;
    this.tvPurchasePrice = tvPurchasePrice;
  }

  @Override
  @NonNull
  public MaterialRippleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added to parent afterwards, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.sku_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      // The root doubles as ripple, so ripple and getRoot refer to the same view and need no id
      // lookup.
      MaterialRippleLayout ripple = (MaterialRippleLayout) rootView;

      id = R.id.tvPurchasePrice;
      TextView tvPurchasePrice = rootView.findViewById(id);
      if (tvPurchasePrice == null) {
        break missingId;
      }

      return new SkuItemBinding((MaterialRippleLayout) rootView, ivArrow, ripple, tvPurchasePrice);
    }
    // id here is either ivArrow or tvPurchasePrice, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
