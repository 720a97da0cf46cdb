/*
 * Gives typed access to the views of the fragment_payment_phone layout, including a
 * SomonPhoneView. It follows the same flow: inflate creates the layout, then bind looks up all
 * eight required children in order. bind builds the object only if every one exists and otherwise
 * throws, naming the first missing id. The root must be a ConstraintLayout.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.view.util.SomonPhoneView;

public final class FragmentPaymentPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnNextAction;

  /**
   * Typed as SomonPhoneView, so the view inflated under this id must be that class or a subclass
   * for the assignment in bind to work.
   */
  @NonNull
  public final SomonPhoneView phoneView;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView textDescription;

  private FragmentPaymentPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnNextAction,
      @NonNull SomonPhoneView phoneView, @NonNull NestedScrollView scroll,
      @NonNull Toolbar toolbar, @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull TextView textDescription) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnNextAction = btnNextAction;
    this.phoneView = phoneView;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only provides LayoutParams. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_payment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentPhoneBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = com.syverix.uneguimn.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.btnNextAction;
      Button btnNextAction = rootView.findViewById(id);
      if (btnNextAction == null) {
        break missingId;
      }

      // If this lookup fails, for example, id already holds the phone_view id when the block is
      // left, and the later lookups from scroll through textDescription never run.
      id = com.syverix.uneguimn.R.id.phone_view;
      SomonPhoneView phoneView = rootView.findViewById(id);
      if (phoneView == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = rootView.findViewById(id);
      if (textDescription == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentPaymentPhoneBinding((ConstraintLayout) rootView, appBarLayout,
          btnNextAction, phoneView, scroll, toolbar, tvDescription, tvTitle, textDescription);
    }
    // Builds the message from the full package:type/entry name of the failing id. getResourceName
    // itself throws Resources.NotFoundException for an unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
