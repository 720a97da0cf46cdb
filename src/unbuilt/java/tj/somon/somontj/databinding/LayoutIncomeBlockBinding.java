/*
 * Gives typed access to an income block whose root is a FrameLayout: a shimmer container, a
 * ConstraintLayout Group, an icon and two text views. bind resolves the five children by id in a
 * fixed order. The first absent child breaks out of the labeled block, and a NullPointerException
 * is thrown naming its resource. Otherwise all five views and the root go to the private
 * constructor, and getRoot returns that FrameLayout.
 */
package tj.somon.somontj.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.syverix.uneguimn.R;

public final class LayoutIncomeBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout containerShimmer;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textIncome;

  @NonNull
  public final TextView tvDescription;

  private LayoutIncomeBlockBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout containerShimmer, @NonNull Group contentGroup,
      @NonNull ImageView icon, @NonNull TextView textIncome, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.containerShimmer = containerShimmer;
    this.contentGroup = contentGroup;
    this.icon = icon;
    this.textIncome = textIncome;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncomeBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it searches, so when a search fails, id identifies the
    // missing view. Views after the failing one are never searched.
    missingId: {
      id = R.id.containerShimmer;
      ShimmerFrameLayout containerShimmer = ViewBindings.findChildViewById(rootView, id);
      if (containerShimmer == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // The icon id is taken from a library package's R class, not the app's, so the layout must
      // use that same id for the lookup to succeed.
      id = com.appsflyer.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textIncome;
      TextView textIncome = ViewBindings.findChildViewById(rootView, id);
      if (textIncome == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, after all children are found; a different root type
      // fails only at this point.
      return new LayoutIncomeBlockBinding((FrameLayout) rootView, containerShimmer, contentGroup,
          icon, textIncome, tvDescription);
    }
    // Reached only through a break. getResourceName turns the failing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
