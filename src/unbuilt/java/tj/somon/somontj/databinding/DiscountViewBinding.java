/*
 * Binds the discount_view layout: a ConstraintLayout root with three required TextViews. bind
 * looks them up in the order tv_dash, tv_discount_title, textTitle. It stops at the first one that
 * is absent and throws NullPointerException with that view's resource name. inflate inflates the
 * layout and delegates to bind.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class DiscountViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDash;

  @NonNull
  public final TextView tvDiscountTitle;

  @NonNull
  public final TextView textTitle;

  private DiscountViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDash,
      @NonNull TextView tvDiscountTitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.tvDash = tvDash;
    this.tvDiscountTitle = tvDiscountTitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching is done below so that inflate returns the
    // layout root, not the parent, and that root is what bind receives. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.discount_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup, so a break leaves it holding the failing id. For example, if
   * tv_dash and tv_discount_title are found but textTitle is not, the message names textTitle. The
   * lookups search the whole subtree of rootView, not just its direct children.
   */
  @NonNull
  public static DiscountViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dash;
      TextView tvDash = rootView.findViewById(id);
      if (tvDash == null) {
        break missingId;
      }

      // This id is read from an R class in another package, not the imported R. It matches only a
      // view with that exact integer id.
      id = com.syverix.uneguimn.R.id.tv_discount_title;
      TextView tvDiscountTitle = rootView.findViewById(id);
      if (tvDiscountTitle == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all three lookups succeed, so a wrong root type
      // raises ClassCastException, not the missing-view error.
      return new DiscountViewBinding((ConstraintLayout) rootView, tvDash, tvDiscountTitle,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
