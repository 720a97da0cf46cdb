/*
 * Holds direct references to the views of the item_publish_discount layout so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up seven child views by id in a fixed order and stops at the first one that is
 * absent. Only a complete set reaches the private constructor, so every instance has all fields
 * filled. An incomplete set ends in a NullPointerException naming the missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ItemPublishDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group discountGroup;

  @NonNull
  public final View divider;

  @NonNull
  public final Group priceGroup;

  @NonNull
  public final RadioButton rbSelect;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFullPrice;

  @NonNull
  public final TextView tvTitle;

  private ItemPublishDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group discountGroup, @NonNull View divider, @NonNull Group priceGroup,
      @NonNull RadioButton rbSelect, @NonNull TextView tvDiscount, @NonNull TextView tvFullPrice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.discountGroup = discountGroup;
    this.divider = divider;
    this.priceGroup = priceGroup;
    this.rbSelect = rbSelect;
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
  public static ItemPublishDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container until someone adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // left to the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_publish_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishDiscountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.discountGroup;
      Group discountGroup = rootView.findViewById(id);
      // A null here leaves id set to discountGroup, so the exception names it. Likewise, if
      // discountGroup is found but divider is missing, id holds R.id.divider at the break.
      if (discountGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.priceGroup;
      Group priceGroup = rootView.findViewById(id);
      if (priceGroup == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rb_select;
      RadioButton rbSelect = rootView.findViewById(id);
      if (rbSelect == null) {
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

      // Reached only when all seven lookups succeed. The cast requires the inflated root to be a
      // ConstraintLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new ItemPublishDiscountBinding((ConstraintLayout) rootView, discountGroup, divider,
          priceGroup, rbSelect, tvDiscount, tvFullPrice, tvTitle);
    }
    // getResourceName turns the last id tried into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
