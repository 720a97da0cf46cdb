/*
 * Holds typed references to the views of the fragment_publish_advert layout, so callers read
 * fields instead of repeating findViewById lookups. Instances come only from bind, which both
 * inflate overloads call after inflating that layout. bind looks up each ID under the given root,
 * wraps four sub-views (premiumArea, topArea, regularArea, progress) in their own binding classes,
 * and passes everything to the private constructor. Every reference is final and set once, so a
 * binding stays tied to the view tree it was built from. If an ID is absent, the lookup stops at
 * the first missing view and throws a NullPointerException that names it.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import androidx.recyclerview.widget.RecyclerView;
import tj.somon.somontj.R;
import tj.somon.somontj.view.SuccessPreviewPremiumAdView;
import tj.somon.somontj.view.SuccessPreviewTopAdView;
import tj.somon.somontj.view.SuccessPreviewVacancyAdView;
import tj.somon.somontj.view.util.TariffPriceView;

public final class FragmentPublishAdvertBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so a root of
   * any other type fails there with a ClassCastException before this field is set. It stays
   * private and is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnPublishContinue;

  @NonNull
  public final Button btnPublishPremium;

  @NonNull
  public final Button btnPublishRegular;

  @NonNull
  public final Button btnPublishTop;

  @NonNull
  public final FrameLayout cardPremium;

  @NonNull
  public final FrameLayout cardRegular;

  @NonNull
  public final FrameLayout cardTop;

  @NonNull
  public final View continueBg;

  @NonNull
  public final View continueBottomDivider;

  /**
   * A ConstraintLayout Group. Its visibility and elevation settings are applied to every view it
   * references in the layout, so toggling one Group shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group continueGroup;

  @NonNull
  public final View continueTopDivider;

  @NonNull
  public final Group discountGroup;

  @NonNull
  public final View divider;

  /**
   * Guidelines are zero-size anchors that other views constrain against. Holding them here lets
   * code move an anchor at runtime, for example by changing its percent or begin offset.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final LinearLayout llDiscountPoints;

  @NonNull
  public final SuccessPreviewPremiumAdView premiumAdView;

  @NonNull
  public final View premiumBottomDivider;

  @NonNull
  public final Group premiumGroup;

  @NonNull
  public final View premiumTopDivider;

  @NonNull
  public final SuccessPreviewVacancyAdView premiumVacancy;

  @NonNull
  public final SuccessPreviewTopAdView regularAdView;

  @NonNull
  public final View regularBottomDivider;

  @NonNull
  public final View regularDivider;

  @NonNull
  public final Group regularGroup;

  @NonNull
  public final View regularTopDivider;

  @NonNull
  public final SuccessPreviewVacancyAdView regularVacancy;

  /**
   * Custom TariffPriceView from the project's view.util package, bound the same way as the
   * platform widgets.
   */
  @NonNull
  public final TariffPriceView spPaymentPrice;

  @NonNull
  public final TariffPriceView spPremiumPrice;

  @NonNull
  public final TariffPriceView spTopPrice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SuccessPreviewTopAdView topAdView;

  @NonNull
  public final View topBottomDivider;

  @NonNull
  public final View topDivider;

  @NonNull
  public final Group topGroup;

  @NonNull
  public final View topTopDivider;

  @NonNull
  public final SuccessPreviewVacancyAdView topVacancy;

  @NonNull
  public final TextView tvBreadcrumbs;

  @NonNull
  public final TextView tvContinuePaymentDesc;

  @NonNull
  public final TextView tvContinuePremiumDesc;

  @NonNull
  public final TextView tvContinueTitle;

  @NonNull
  public final TextView tvContinueTopDesc;

  @NonNull
  public final TextView tvDiscountLabel;

  @NonNull
  public final TextView tvPaymentWalletLabel;

  @NonNull
  public final TextView tvPremiumDesc;

  @NonNull
  public final TextView tvPremiumPaymentWalletLabel;

  @NonNull
  public final TextView tvPremiumTitle;

  @NonNull
  public final TextView tvRegularDesc;

  @NonNull
  public final TextView tvRegularServiceStatus;

  @NonNull
  public final TextView tvRegularTitle;

  @NonNull
  public final TextView tvServiceStatus;

  @NonNull
  public final TextView tvTopDesc;

  @NonNull
  public final TextView tvTopPaymentWalletLabel;

  @NonNull
  public final TextView tvTopServiceStatus;

  @NonNull
  public final TextView tvTopTitle;

  /**
   * view3, view4 and view5 are taken by their layout IDs as plain View references, with nothing
   * more specific required of them.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @NonNull
  public final LinearLayout discountArea;

  @NonNull
  public final RecyclerView rvDiscounts;

  /**
   * This is not a single view but a nested binding. Its own bind ran over the view with ID
   * premiumArea, so its fields reach only views inside that subtree.
   */
  @NonNull
  public final LayoutPublishPremiumBlockBinding premiumArea;

  @NonNull
  public final LayoutPublishTopBlockBinding topArea;

  @NonNull
  public final LayoutPublishRegularBlockBinding regularArea;

  /**
   * Nested binding over the view with ID progress. Like the other three nested bindings, it was
   * built by its own class's bind and is never null here.
   */
  @NonNull
  public final LayoutProgressBinding progress;

  /**
   * Private, so bind is the only way to build an instance and every field is guaranteed non-null.
   * Parameters are positional and many share a type (View, TextView, Group), so two swapped
   * arguments in the call at the end of bind would still compile and silently cross-wire fields.
   * The order here and in that call must stay in step.
   */
  private FragmentPublishAdvertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnPublishContinue,
      @NonNull Button btnPublishPremium, @NonNull Button btnPublishRegular,
      @NonNull Button btnPublishTop, @NonNull FrameLayout cardPremium,
      @NonNull FrameLayout cardRegular, @NonNull FrameLayout cardTop, @NonNull View continueBg,
      @NonNull View continueBottomDivider, @NonNull Group continueGroup,
      @NonNull View continueTopDivider, @NonNull Group discountGroup, @NonNull View divider,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull LinearLayout llDiscountPoints, @NonNull SuccessPreviewPremiumAdView premiumAdView,
      @NonNull View premiumBottomDivider, @NonNull Group premiumGroup,
      @NonNull View premiumTopDivider, @NonNull SuccessPreviewVacancyAdView premiumVacancy,
      @NonNull SuccessPreviewTopAdView regularAdView, @NonNull View regularBottomDivider,
      @NonNull View regularDivider, @NonNull Group regularGroup, @NonNull View regularTopDivider,
      @NonNull SuccessPreviewVacancyAdView regularVacancy, @NonNull TariffPriceView spPaymentPrice,
      @NonNull TariffPriceView spPremiumPrice, @NonNull TariffPriceView spTopPrice,
      @NonNull Toolbar toolbar, @NonNull SuccessPreviewTopAdView topAdView,
      @NonNull View topBottomDivider, @NonNull View topDivider, @NonNull Group topGroup,
      @NonNull View topTopDivider, @NonNull SuccessPreviewVacancyAdView topVacancy,
      @NonNull TextView tvBreadcrumbs, @NonNull TextView tvContinuePaymentDesc,
      @NonNull TextView tvContinuePremiumDesc, @NonNull TextView tvContinueTitle,
      @NonNull TextView tvContinueTopDesc, @NonNull TextView tvDiscountLabel,
      @NonNull TextView tvPaymentWalletLabel, @NonNull TextView tvPremiumDesc,
      @NonNull TextView tvPremiumPaymentWalletLabel, @NonNull TextView tvPremiumTitle,
      @NonNull TextView tvRegularDesc, @NonNull TextView tvRegularServiceStatus,
      @NonNull TextView tvRegularTitle, @NonNull TextView tvServiceStatus,
      @NonNull TextView tvTopDesc, @NonNull TextView tvTopPaymentWalletLabel,
      @NonNull TextView tvTopServiceStatus, @NonNull TextView tvTopTitle, @NonNull View view3,
      @NonNull View view4, @NonNull View view5, @NonNull LinearLayout discountArea,
      @NonNull RecyclerView rvDiscounts, @NonNull LayoutPublishPremiumBlockBinding premiumArea,
      @NonNull LayoutPublishTopBlockBinding topArea,
      @NonNull LayoutPublishRegularBlockBinding regularArea,
      @NonNull LayoutProgressBinding progress) {
    // Plain one-to-one assignments with no copying or checks. Each field refers to the exact view
    // object found in the inflated tree.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnPublishContinue = btnPublishContinue;
    this.btnPublishPremium = btnPublishPremium;
    this.btnPublishRegular = btnPublishRegular;
    this.btnPublishTop = btnPublishTop;
    this.cardPremium = cardPremium;
    this.cardRegular = cardRegular;
    this.cardTop = cardTop;
    this.continueBg = continueBg;
    this.continueBottomDivider = continueBottomDivider;
    this.continueGroup = continueGroup;
    this.continueTopDivider = continueTopDivider;
    this.discountGroup = discountGroup;
    this.divider = divider;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.llDiscountPoints = llDiscountPoints;
    this.premiumAdView = premiumAdView;
    this.premiumBottomDivider = premiumBottomDivider;
    this.premiumGroup = premiumGroup;
    this.premiumTopDivider = premiumTopDivider;
    this.premiumVacancy = premiumVacancy;
    this.regularAdView = regularAdView;
    this.regularBottomDivider = regularBottomDivider;
    this.regularDivider = regularDivider;
    this.regularGroup = regularGroup;
    this.regularTopDivider = regularTopDivider;
    this.regularVacancy = regularVacancy;
    this.spPaymentPrice = spPaymentPrice;
    this.spPremiumPrice = spPremiumPrice;
    this.spTopPrice = spTopPrice;
    this.toolbar = toolbar;
    this.topAdView = topAdView;
    this.topBottomDivider = topBottomDivider;
    this.topDivider = topDivider;
    this.topGroup = topGroup;
    this.topTopDivider = topTopDivider;
    this.topVacancy = topVacancy;
    this.tvBreadcrumbs = tvBreadcrumbs;
    this.tvContinuePaymentDesc = tvContinuePaymentDesc;
    this.tvContinuePremiumDesc = tvContinuePremiumDesc;
    this.tvContinueTitle = tvContinueTitle;
    this.tvContinueTopDesc = tvContinueTopDesc;
    this.tvDiscountLabel = tvDiscountLabel;
    this.tvPaymentWalletLabel = tvPaymentWalletLabel;
    this.tvPremiumDesc = tvPremiumDesc;
    this.tvPremiumPaymentWalletLabel = tvPremiumPaymentWalletLabel;
    this.tvPremiumTitle = tvPremiumTitle;
    this.tvRegularDesc = tvRegularDesc;
    this.tvRegularServiceStatus = tvRegularServiceStatus;
    this.tvRegularTitle = tvRegularTitle;
    this.tvServiceStatus = tvServiceStatus;
    this.tvTopDesc = tvTopDesc;
    this.tvTopPaymentWalletLabel = tvTopPaymentWalletLabel;
    this.tvTopServiceStatus = tvTopServiceStatus;
    this.tvTopTitle = tvTopTitle;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
    this.discountArea = discountArea;
    this.rvDiscounts = rvDiscounts;
    this.premiumArea = premiumArea;
    this.topArea = topArea;
    this.regularArea = regularArea;
    this.progress = progress;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout, so callers get the concrete
   * root type without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching.
   */
  @NonNull
  public static FragmentPublishAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent to build layout params from, so the root's
    // layout_width, layout_height and margin attributes are not applied until whatever adds the
    // view supplies its own params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and binds it. parent may be null only when
   * attachToParent is false. With attachToParent true and parent null, the addView call throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentPublishAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when attachToParent is true. This way inflate
    // returns the layout's own root rather than parent, which is the view bind must receive. A
    // non-null parent is still passed so the root gets layout params matching the parent's type.
    View root = inflater.inflate(R.layout.fragment_publish_advert, parent, false);
    // Attaching by hand after inflation gives the same end state as letting the inflater attach,
    // but keeps root pointing at the inflated view. For example, with a parent and attachToParent
    // true, root is added as the parent's last child and then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a missing ID throws only after the view has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding from an existing view tree, for example one inflated elsewhere. Lookups go
   * through findViewById, which searches rootView and all its descendants. Each required ID must
   * resolve to a view of the declared type, or the assignment fails with a ClassCastException.
   */
  @NonNull
  public static FragmentPublishAdvertBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed and can be reported below.
    int id;
    // Labelled block used as an early exit. Any failed lookup breaks out of it, and the block ends
    // with a return, so code after it runs only on failure.
    missingId: {
      // Each step follows the same order: set id first, then look it up, then break on null.
      // Setting id before the lookup is what makes the error message name the right view.
      // Reordering those two lines would report the previous ID instead.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        // The first missing view wins. Lookups after it are skipped, so only one absent ID is ever
        // reported even if several are missing.
        break missingId;
      }

      id = R.id.btnPublishContinue;
      Button btnPublishContinue = rootView.findViewById(id);
      if (btnPublishContinue == null) {
        break missingId;
      }

      id = R.id.btnPublishPremium;
      Button btnPublishPremium = rootView.findViewById(id);
      if (btnPublishPremium == null) {
        break missingId;
      }

      id = R.id.btnPublishRegular;
      Button btnPublishRegular = rootView.findViewById(id);
      if (btnPublishRegular == null) {
        break missingId;
      }

      id = R.id.btnPublishTop;
      Button btnPublishTop = rootView.findViewById(id);
      if (btnPublishTop == null) {
        break missingId;
      }

      id = R.id.cardPremium;
      FrameLayout cardPremium = rootView.findViewById(id);
      if (cardPremium == null) {
        break missingId;
      }

      id = R.id.cardRegular;
      FrameLayout cardRegular = rootView.findViewById(id);
      if (cardRegular == null) {
        break missingId;
      }

      id = R.id.cardTop;
      FrameLayout cardTop = rootView.findViewById(id);
      if (cardTop == null) {
        break missingId;
      }

      // The layout ID continue_bg is in snake case, while the Java field is continueBg. The field
      // name is derived from the ID, so renaming the ID in the layout changes both this constant
      // and the field.
      id = R.id.continue_bg;
      View continueBg = rootView.findViewById(id);
      if (continueBg == null) {
        break missingId;
      }

      id = R.id.continue_bottom_divider;
      View continueBottomDivider = rootView.findViewById(id);
      if (continueBottomDivider == null) {
        break missingId;
      }

      id = R.id.continueGroup;
      Group continueGroup = rootView.findViewById(id);
      if (continueGroup == null) {
        break missingId;
      }

      id = R.id.continue_top_divider;
      View continueTopDivider = rootView.findViewById(id);
      if (continueTopDivider == null) {
        break missingId;
      }

      id = R.id.discountGroup;
      Group discountGroup = rootView.findViewById(id);
      if (discountGroup == null) {
        break missingId;
      }

      // If this lookup fails, every ID from appBarLayout through discountGroup was found and id
      // now equals R.id.divider. The break skips all later lookups, and the message names divider.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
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

      id = R.id.llDiscountPoints;
      LinearLayout llDiscountPoints = rootView.findViewById(id);
      if (llDiscountPoints == null) {
        break missingId;
      }

      id = R.id.premiumAdView;
      SuccessPreviewPremiumAdView premiumAdView = rootView.findViewById(id);
      if (premiumAdView == null) {
        break missingId;
      }

      id = R.id.premiumBottomDivider;
      View premiumBottomDivider = rootView.findViewById(id);
      if (premiumBottomDivider == null) {
        break missingId;
      }

      id = R.id.premiumGroup;
      Group premiumGroup = rootView.findViewById(id);
      if (premiumGroup == null) {
        break missingId;
      }

      id = R.id.premiumTopDivider;
      View premiumTopDivider = rootView.findViewById(id);
      if (premiumTopDivider == null) {
        break missingId;
      }

      id = R.id.premiumVacancy;
      SuccessPreviewVacancyAdView premiumVacancy = rootView.findViewById(id);
      if (premiumVacancy == null) {
        break missingId;
      }

      id = R.id.regularAdView;
      SuccessPreviewTopAdView regularAdView = rootView.findViewById(id);
      if (regularAdView == null) {
        break missingId;
      }

      id = R.id.regularBottomDivider;
      View regularBottomDivider = rootView.findViewById(id);
      if (regularBottomDivider == null) {
        break missingId;
      }

      id = R.id.regularDivider;
      View regularDivider = rootView.findViewById(id);
      if (regularDivider == null) {
        break missingId;
      }

      id = R.id.regularGroup;
      Group regularGroup = rootView.findViewById(id);
      if (regularGroup == null) {
        break missingId;
      }

      id = R.id.regularTopDivider;
      View regularTopDivider = rootView.findViewById(id);
      if (regularTopDivider == null) {
        break missingId;
      }

      id = R.id.regularVacancy;
      SuccessPreviewVacancyAdView regularVacancy = rootView.findViewById(id);
      if (regularVacancy == null) {
        break missingId;
      }

      id = R.id.spPaymentPrice;
      TariffPriceView spPaymentPrice = rootView.findViewById(id);
      if (spPaymentPrice == null) {
        break missingId;
      }

      id = R.id.spPremiumPrice;
      TariffPriceView spPremiumPrice = rootView.findViewById(id);
      if (spPremiumPrice == null) {
        break missingId;
      }

      id = R.id.spTopPrice;
      TariffPriceView spTopPrice = rootView.findViewById(id);
      if (spTopPrice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topAdView;
      SuccessPreviewTopAdView topAdView = rootView.findViewById(id);
      if (topAdView == null) {
        break missingId;
      }

      id = R.id.topBottomDivider;
      View topBottomDivider = rootView.findViewById(id);
      if (topBottomDivider == null) {
        break missingId;
      }

      // Another snake-case ID (top_divider) mapped to the camelCase field topDivider. It sits next
      // to topBottomDivider and topTopDivider, which use camelCase IDs.
      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.topGroup;
      Group topGroup = rootView.findViewById(id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.topTopDivider;
      View topTopDivider = rootView.findViewById(id);
      if (topTopDivider == null) {
        break missingId;
      }

      id = R.id.topVacancy;
      SuccessPreviewVacancyAdView topVacancy = rootView.findViewById(id);
      if (topVacancy == null) {
        break missingId;
      }

      id = R.id.tvBreadcrumbs;
      TextView tvBreadcrumbs = rootView.findViewById(id);
      if (tvBreadcrumbs == null) {
        break missingId;
      }

      id = R.id.tvContinuePaymentDesc;
      TextView tvContinuePaymentDesc = rootView.findViewById(id);
      if (tvContinuePaymentDesc == null) {
        break missingId;
      }

      id = R.id.tvContinuePremiumDesc;
      TextView tvContinuePremiumDesc = rootView.findViewById(id);
      if (tvContinuePremiumDesc == null) {
        break missingId;
      }

      id = R.id.tvContinueTitle;
      TextView tvContinueTitle = rootView.findViewById(id);
      if (tvContinueTitle == null) {
        break missingId;
      }

      id = R.id.tvContinueTopDesc;
      TextView tvContinueTopDesc = rootView.findViewById(id);
      if (tvContinueTopDesc == null) {
        break missingId;
      }

      id = R.id.tvDiscountLabel;
      TextView tvDiscountLabel = rootView.findViewById(id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      id = R.id.tvPaymentWalletLabel;
      TextView tvPaymentWalletLabel = rootView.findViewById(id);
      if (tvPaymentWalletLabel == null) {
        break missingId;
      }

      id = R.id.tvPremiumDesc;
      TextView tvPremiumDesc = rootView.findViewById(id);
      if (tvPremiumDesc == null) {
        break missingId;
      }

      id = R.id.tvPremiumPaymentWalletLabel;
      TextView tvPremiumPaymentWalletLabel = rootView.findViewById(id);
      if (tvPremiumPaymentWalletLabel == null) {
        break missingId;
      }

      id = R.id.tvPremiumTitle;
      TextView tvPremiumTitle = rootView.findViewById(id);
      if (tvPremiumTitle == null) {
        break missingId;
      }

      id = R.id.tvRegularDesc;
      TextView tvRegularDesc = rootView.findViewById(id);
      if (tvRegularDesc == null) {
        break missingId;
      }

      id = R.id.tvRegularServiceStatus;
      TextView tvRegularServiceStatus = rootView.findViewById(id);
      if (tvRegularServiceStatus == null) {
        break missingId;
      }

      id = R.id.tvRegularTitle;
      TextView tvRegularTitle = rootView.findViewById(id);
      if (tvRegularTitle == null) {
        break missingId;
      }

      id = R.id.tvServiceStatus;
      TextView tvServiceStatus = rootView.findViewById(id);
      if (tvServiceStatus == null) {
        break missingId;
      }

      id = R.id.tvTopDesc;
      TextView tvTopDesc = rootView.findViewById(id);
      if (tvTopDesc == null) {
        break missingId;
      }

      id = R.id.tvTopPaymentWalletLabel;
      TextView tvTopPaymentWalletLabel = rootView.findViewById(id);
      if (tvTopPaymentWalletLabel == null) {
        break missingId;
      }

      id = R.id.tvTopServiceStatus;
      TextView tvTopServiceStatus = rootView.findViewById(id);
      if (tvTopServiceStatus == null) {
        break missingId;
      }

      id = R.id.tvTopTitle;
      TextView tvTopTitle = rootView.findViewById(id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = rootView.findViewById(id);
      if (view5 == null) {
        break missingId;
      }

      id = R.id.discountArea;
      LinearLayout discountArea = rootView.findViewById(id);
      if (discountArea == null) {
        break missingId;
      }

      // Only the RecyclerView itself is bound here. Its adapter and layout manager are not set by
      // this class and must be supplied by the caller before it shows items.
      id = R.id.rvDiscounts;
      RecyclerView rvDiscounts = rootView.findViewById(id);
      if (rvDiscounts == null) {
        break missingId;
      }

      // Found as a plain View because only its presence is checked here. Its contents are bound on
      // the next step by the nested binding class.
      id = R.id.premiumArea;
      View premiumArea = rootView.findViewById(id);
      if (premiumArea == null) {
        break missingId;
      }
      // The nested bind can throw its own NullPointerException for an ID missing inside this
      // subtree. That exception leaves this method directly, without passing through the
      // missing-ID report below, and its message names the inner ID.
      LayoutPublishPremiumBlockBinding binding_premiumArea = LayoutPublishPremiumBlockBinding.bind(premiumArea);

      id = R.id.topArea;
      View topArea = rootView.findViewById(id);
      if (topArea == null) {
        break missingId;
      }
      // Same two-step pattern as premiumArea. The outer ID must exist first, then the nested
      // binding checks the views inside it.
      LayoutPublishTopBlockBinding binding_topArea = LayoutPublishTopBlockBinding.bind(topArea);

      id = R.id.regularArea;
      View regularArea = rootView.findViewById(id);
      if (regularArea == null) {
        break missingId;
      }
      // Same pattern again. A failure inside LayoutPublishRegularBlockBinding.bind surfaces with
      // that class's message, not this one's.
      LayoutPublishRegularBlockBinding binding_regularArea = LayoutPublishRegularBlockBinding.bind(regularArea);

      id = R.id.progress;
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // This is the last lookup. Reaching the next statement means every ID above, including the
      // inner IDs checked by the four nested bind calls, resolved to a view.
      LayoutProgressBinding binding_progress = LayoutProgressBinding.bind(progress);

      // The cast assumes the layout's root is a ConstraintLayout. Argument order must match the
      // constructor's parameter list exactly.
      return new FragmentPublishAdvertBinding((ConstraintLayout) rootView, appBarLayout,
          btnPublishContinue, btnPublishPremium, btnPublishRegular, btnPublishTop, cardPremium,
          cardRegular, cardTop, continueBg, continueBottomDivider, continueGroup, continueTopDivider,
          discountGroup, divider, guidelineLeft, guidelineRight, llDiscountPoints, premiumAdView,
          premiumBottomDivider, premiumGroup, premiumTopDivider, premiumVacancy, regularAdView,
          regularBottomDivider, regularDivider, regularGroup, regularTopDivider, regularVacancy,
          spPaymentPrice, spPremiumPrice, spTopPrice, toolbar, topAdView, topBottomDivider, topDivider,
          topGroup, topTopDivider, topVacancy, tvBreadcrumbs, tvContinuePaymentDesc,
          tvContinuePremiumDesc, tvContinueTitle, tvContinueTopDesc, tvDiscountLabel,
          tvPaymentWalletLabel, tvPremiumDesc, tvPremiumPaymentWalletLabel, tvPremiumTitle,
          tvRegularDesc, tvRegularServiceStatus, tvRegularTitle, tvServiceStatus, tvTopDesc,
          tvTopPaymentWalletLabel, tvTopServiceStatus, tvTopTitle, view3, view4, view5,
          discountArea, rvDiscounts, binding_premiumArea, binding_topArea, binding_regularArea,
          binding_progress);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null.
    // getResourceName turns it into the package-qualified form package:id/entry, for example
    // ending in id/divider when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException rather than returning null, so callers
    // never hold a binding with an absent view. The failure shows up at bind time instead of at
    // some later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
