/*
 * Binds the payment-instruction layout's views to typed fields: an app bar with its toolbar, a
 * title, two divider views and three section text views. Either inflate overload builds the layout
 * and passes its root to bind. bind looks up each child by id in a fixed order and stops at the
 * first one that is absent. The content panel is taken from the root itself rather than looked up,
 * so pnlContent and getRoot return the same object.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;

public final class FragmentPaymentInstructionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Holds the same ConstraintLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout pnlContent;

  @NonNull
  public final View section1Divider;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSection1;

  @NonNull
  public final TextView tvSection2;

  @NonNull
  public final TextView tvSection3;

  @NonNull
  public final TextView tvTitle;

  private FragmentPaymentInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout pnlContent,
      @NonNull View section1Divider, @NonNull View titleDivider, @NonNull Toolbar toolbar,
      @NonNull TextView tvSection1, @NonNull TextView tvSection2, @NonNull TextView tvSection3,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pnlContent = pnlContent;
    this.section1Divider = section1Divider;
    this.titleDivider = titleDivider;
    this.toolbar = toolbar;
    this.tvSection1 = tvSection1;
    this.tvSection2 = tvSection2;
    this.tvSection3 = tvSection3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens by hand after inflation, so bind always receives the layout's own top
    // view. A given parent only supplies layout parameters here, and it must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentInstructionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Only the app bar is checked before the root is cast for the content panel. A root that is
      // not a ConstraintLayout therefore throws ClassCastException after this lookup but before
      // any later id is tried.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root layout itself serves as the content panel.
      ConstraintLayout pnlContent = (ConstraintLayout) rootView;

      id = R.id.section_1_divider;
      View section1Divider = rootView.findViewById(R.id.section_1_divider);
      if (section1Divider == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = rootView.findViewById(R.id.title_divider);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_section_1;
      TextView tvSection1 = rootView.findViewById(R.id.tv_section_1);
      if (tvSection1 == null) {
        break missingId;
      }

      id = R.id.tv_section_2;
      TextView tvSection2 = rootView.findViewById(R.id.tv_section_2);
      if (tvSection2 == null) {
        break missingId;
      }

      id = R.id.tv_section_3;
      TextView tvSection3 = rootView.findViewById(R.id.tv_section_3);
      if (tvSection3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as pnlContent, so the two constructor arguments
      // are one object.
      return new FragmentPaymentInstructionBinding((ConstraintLayout) rootView, appBarLayout,
          pnlContent, section1Divider, titleDivider, toolbar, tvSection1, tvSection2, tvSection3,
          tvTitle);
    }
    // Example: if tv_section_2 is absent, id holds R.id.tv_section_2 and the message ends with a
    // name such as "tj.somon.somontj:id/tv_section_2". Views checked before it were found, and the
    // ones after it were never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
