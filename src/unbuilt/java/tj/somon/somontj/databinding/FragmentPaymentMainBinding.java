/*
 * Gives typed access to the views of the fragment_payment_main layout, so callers use fields
 * instead of repeated id lookups. Either inflate overload creates the layout and passes its root
 * to bind. bind looks up every required child by id in a fixed order and builds the object only
 * when all are found. Otherwise it throws with the name of the first id it could not find. The
 * root must be a LinearLayout, and every field is final, so a binding stays tied to the one view
 * tree it was built from.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;

/**
 * The constructor is private, so instances come only from bind (directly or through inflate),
 * which checks every view before constructing.
 */
public final class FragmentPaymentMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the exact LinearLayout passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar advertProgress;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnNextAction;

  /**
   * Guidelines are invisible ConstraintLayout anchors, so this field and guidelineRight are only
   * useful for reading or moving positions, not for display.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView imageView2;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so toggling this
   * field or promoGroup shows or hides several views at once.
   */
  @NonNull
  public final Group paymentGroup;

  @NonNull
  public final Group promoGroup;

  @NonNull
  public final View refillLabelBottomDivider;

  @NonNull
  public final View refillLabelTopDivider;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final RecyclerView rvPaymentTypes;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvBreadcrumbs;

  @NonNull
  public final AppCompatTextView tvHintTerms;

  @NonNull
  public final TextView tvInWallet;

  @NonNull
  public final TextView tvPaymentSum;

  @NonNull
  public final TextView tvPaymentTitle;

  @NonNull
  public final TextView tvPaymentType;

  @NonNull
  public final TextView tvRefillLabel;

  @NonNull
  public final TextView tvToPay;

  @NonNull
  public final View whiteBg;

  private FragmentPaymentMainBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar advertProgress, @NonNull AppBarLayout appBarLayout,
      @NonNull Button btnNextAction, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView imageView2,
      @NonNull Group paymentGroup, @NonNull Group promoGroup, @NonNull View refillLabelBottomDivider,
      @NonNull View refillLabelTopDivider, @NonNull RecyclerView rvItems,
      @NonNull RecyclerView rvPaymentTypes, @NonNull NestedScrollView scroll,
      @NonNull Toolbar toolbar, @NonNull View topDivider, @NonNull TextView tvBreadcrumbs,
      @NonNull AppCompatTextView tvHintTerms, @NonNull TextView tvInWallet,
      @NonNull TextView tvPaymentSum, @NonNull TextView tvPaymentTitle,
      @NonNull TextView tvPaymentType, @NonNull TextView tvRefillLabel, @NonNull TextView tvToPay,
      @NonNull View whiteBg) {
    this.rootView = rootView;
    this.advertProgress = advertProgress;
    this.appBarLayout = appBarLayout;
    this.btnNextAction = btnNextAction;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageView2 = imageView2;
    this.paymentGroup = paymentGroup;
    this.promoGroup = promoGroup;
    this.refillLabelBottomDivider = refillLabelBottomDivider;
    this.refillLabelTopDivider = refillLabelTopDivider;
    this.rvItems = rvItems;
    this.rvPaymentTypes = rvPaymentTypes;
    this.scroll = scroll;
    this.toolbar = toolbar;
    this.topDivider = topDivider;
    this.tvBreadcrumbs = tvBreadcrumbs;
    this.tvHintTerms = tvHintTerms;
    this.tvInWallet = tvInWallet;
    this.tvPaymentSum = tvPaymentSum;
    this.tvPaymentTitle = tvPaymentTitle;
    this.tvPaymentType = tvPaymentType;
    this.tvRefillLabel = tvRefillLabel;
    this.tvToPay = tvToPay;
    this.whiteBg = whiteBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout_ attributes have no parent to resolve against,
    // so the returned root has no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that the parent only supplies
    // LayoutParams; adding to the parent is done separately below. When attachToParent is true,
    // parent must be non-null or the addView call fails.
    View root = inflater.inflate(R.layout.fragment_payment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not populate the fields; bind does the lookups and validation on the
    // new root.
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that failed,
    // for use in the error message.
    int id;
    // Each lookup that returns null breaks out of this block, skipping the constructor and jumping
    // to the throw. For example, if advertProgress is found but appBarLayout is not, id holds the
    // appBarLayout id and no later lookups run.
    missingId: {
      id = com.syverix.uneguimn.R.id.advertProgress;
      ProgressBar advertProgress = rootView.findViewById(id);
      if (advertProgress == null) {
        break missingId;
      }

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

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.paymentGroup;
      Group paymentGroup = rootView.findViewById(id);
      if (paymentGroup == null) {
        break missingId;
      }

      id = R.id.promoGroup;
      Group promoGroup = rootView.findViewById(id);
      if (promoGroup == null) {
        break missingId;
      }

      id = R.id.refill_label_bottom_divider;
      View refillLabelBottomDivider = rootView.findViewById(id);
      if (refillLabelBottomDivider == null) {
        break missingId;
      }

      id = R.id.refill_label_top_divider;
      View refillLabelTopDivider = rootView.findViewById(id);
      if (refillLabelTopDivider == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rv_items;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rv_payment_types;
      RecyclerView rvPaymentTypes = rootView.findViewById(id);
      if (rvPaymentTypes == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.scroll;
      NestedScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // The id constants come from more than one R class. A lookup succeeds only if the constant's
      // value equals the id the inflated layout gave that view.
      id = com.facebook.ads.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvBreadcrumbs;
      TextView tvBreadcrumbs = rootView.findViewById(id);
      if (tvBreadcrumbs == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvHintTerms;
      AppCompatTextView tvHintTerms = rootView.findViewById(id);
      if (tvHintTerms == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvInWallet;
      TextView tvInWallet = rootView.findViewById(id);
      if (tvInWallet == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_payment_sum;
      TextView tvPaymentSum = rootView.findViewById(id);
      if (tvPaymentSum == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvPaymentTitle;
      TextView tvPaymentTitle = rootView.findViewById(id);
      if (tvPaymentTitle == null) {
        break missingId;
      }

      id = R.id.tv_payment_type;
      TextView tvPaymentType = rootView.findViewById(id);
      if (tvPaymentType == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tv_refill_label;
      TextView tvRefillLabel = rootView.findViewById(id);
      if (tvRefillLabel == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvToPay;
      TextView tvToPay = rootView.findViewById(id);
      if (tvToPay == null) {
        break missingId;
      }

      id = R.id.whiteBg;
      View whiteBg = rootView.findViewById(id);
      if (whiteBg == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded. The cast throws ClassCastException if the view
      // passed in is not a LinearLayout, even when every child was found.
      return new FragmentPaymentMainBinding((LinearLayout) rootView, advertProgress, appBarLayout,
          btnNextAction, guidelineLeft, guidelineRight, imageView2, paymentGroup, promoGroup,
          refillLabelBottomDivider, refillLabelTopDivider, rvItems, rvPaymentTypes, scroll, toolbar,
          topDivider, tvBreadcrumbs, tvHintTerms, tvInWallet, tvPaymentSum, tvPaymentTitle,
          tvPaymentType, tvRefillLabel, tvToPay, whiteBg);
    }
    // getResourceName returns the full form package:type/entry, so the message identifies the id
    // unambiguously. It throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers cannot tell it apart from
    // other null failures by exception type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
