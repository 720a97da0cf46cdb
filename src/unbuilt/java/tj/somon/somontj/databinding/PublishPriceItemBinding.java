/*
 * Binds the publish_price_item layout, whose ConstraintLayout root holds two Group views, an arrow
 * image and three text views, into one object with typed fields. inflate builds the tree and
 * delegates to bind. bind resolves the six child ids in order and throws on the first one it
 * cannot find, naming it by resource name.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class PublishPriceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper that refers to other views by id; setting its visibility
   * changes the views it refers to, and it draws nothing itself.
   */
  @NonNull
  public final Group discountGroup;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFullPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after all six lookups succeed, so each field is non-null.
   */
  private PublishPriceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group discountGroup, @NonNull ImageView ivArrow, @NonNull Group priceGroup,
      @NonNull TextView tvDiscount, @NonNull TextView tvFullPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.discountGroup = discountGroup;
    this.ivArrow = ivArrow;
    this.priceGroup = priceGroup;
    this.tvDiscount = tvDiscount;
    this.tvFullPrice = tvFullPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishPriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishPriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching is done separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.publish_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishPriceItemBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so the error path after the labeled block can
    // report which view was absent.
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.discountGroup;
      Group discountGroup = rootView.findViewById(id);
      if (discountGroup == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.priceGroup;
      Group priceGroup = rootView.findViewById(id);
      if (priceGroup == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvDiscount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvFullPrice;
      TextView tvFullPrice = rootView.findViewById(id);
      if (tvFullPrice == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout root is
      // another type.
      return new PublishPriceItemBinding((ConstraintLayout) rootView, discountGroup, ivArrow,
          priceGroup, tvDiscount, tvFullPrice, tvTitle);
    }
    // Reached only by a break: turns the failed id into its resource name and throws a
    // NullPointerException that carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
