/*
 * Binds the activity_filters layout, a RelativeLayout root whose parts include several
 * PickerComponent and EditTextComponent panels, a CheckBox, TextViews, LinearLayout containers, a
 * NestedScrollView, and an AppBarLayout with a Toolbar. inflate builds the layout and passes its
 * root to bind; bind resolves the 17 ids in alphabetical order of their names and builds the
 * object only when all are present. A missing id ends the lookup at once and becomes a
 * NullPointerException carrying that id's resource name, so later ids are never checked. The
 * private constructor stores each part in a final public field.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

public final class ActivityFiltersBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adsCount;

  /**
   * Also a RelativeLayout, but a child found by id and distinct from the root.
   */
  @NonNull
  public final RelativeLayout applyFilter;

  /**
   * attrsContainer, contentContainer and textContainer are three separate LinearLayouts, each with
   * its own id.
   */
  @NonNull
  public final LinearLayout attrsContainer;

  @NonNull
  public final CheckBox cbExchange;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final PickerComponent pnlOrder;

  /**
   * pnlPriceMax and pnlPriceMin are separate EditTextComponent panels; bind only finds them and
   * sets no relation between the two.
   */
  @NonNull
  public final EditTextComponent pnlPriceMax;

  @NonNull
  public final EditTextComponent pnlPriceMin;

  @NonNull
  public final EditTextComponent pnlSearch;

  /**
   * Three PickerComponent panels are bound here and pnlOrder above; all four are found the same
   * way and typed on assignment.
   */
  @NonNull
  public final PickerComponent pnlSelectBusinessType;

  @NonNull
  public final PickerComponent pnlSelectCategory;

  @NonNull
  public final PickerComponent pnlSelectCity;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root and 17 parts in field order; adsCount comes first here, but appBarLayout,
   * checked second in bind, is passed near the end.
   */
  private ActivityFiltersBinding(@NonNull RelativeLayout rootView, @NonNull TextView adsCount,
      @NonNull RelativeLayout applyFilter, @NonNull LinearLayout attrsContainer,
      @NonNull CheckBox cbExchange, @NonNull LinearLayout contentContainer,
      @NonNull PickerComponent pnlOrder, @NonNull EditTextComponent pnlPriceMax,
      @NonNull EditTextComponent pnlPriceMin, @NonNull EditTextComponent pnlSearch,
      @NonNull PickerComponent pnlSelectBusinessType,
      @NonNull PickerComponent pnlSelectCategory, @NonNull PickerComponent pnlSelectCity,
      @NonNull NestedScrollView scrollView, @NonNull LinearLayout textContainer,
      @NonNull TextView textView11, @NonNull AppBarLayout appBarLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.adsCount = adsCount;
    this.applyFilter = applyFilter;
    this.attrsContainer = attrsContainer;
    this.cbExchange = cbExchange;
    this.contentContainer = contentContainer;
    this.pnlOrder = pnlOrder;
    this.pnlPriceMax = pnlPriceMax;
    this.pnlPriceMin = pnlPriceMin;
    this.pnlSearch = pnlSearch;
    this.pnlSelectBusinessType = pnlSelectBusinessType;
    this.pnlSelectCategory = pnlSelectCategory;
    this.pnlSelectCity = pnlSelectCity;
    this.scrollView = scrollView;
    this.textContainer = textContainer;
    this.textView11 = textView11;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent to shape its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout root rather than parent, which bind needs; the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_filters, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFiltersBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // adsCount is first only because of the alphabetical order; the order matters only for which
      // id the error reports when several are absent.
      id = R.id.adsCount;
      TextView adsCount = rootView.findViewById(id);
      if (adsCount == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.applyFilter;
      RelativeLayout applyFilter = rootView.findViewById(id);
      if (applyFilter == null) {
        break missingId;
      }

      id = R.id.attrsContainer;
      LinearLayout attrsContainer = rootView.findViewById(id);
      if (attrsContainer == null) {
        break missingId;
      }

      id = R.id.cbExchange;
      CheckBox cbExchange = rootView.findViewById(id);
      if (cbExchange == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.pnlOrder;
      PickerComponent pnlOrder = rootView.findViewById(id);
      if (pnlOrder == null) {
        break missingId;
      }

      id = R.id.pnlPriceMax;
      EditTextComponent pnlPriceMax = rootView.findViewById(id);
      if (pnlPriceMax == null) {
        break missingId;
      }

      id = R.id.pnlPriceMin;
      EditTextComponent pnlPriceMin = rootView.findViewById(id);
      if (pnlPriceMin == null) {
        break missingId;
      }

      id = R.id.pnlSearch;
      EditTextComponent pnlSearch = rootView.findViewById(id);
      if (pnlSearch == null) {
        break missingId;
      }

      id = R.id.pnlSelectBusinessType;
      PickerComponent pnlSelectBusinessType = rootView.findViewById(id);
      if (pnlSelectBusinessType == null) {
        break missingId;
      }

      id = R.id.pnlSelectCategory;
      PickerComponent pnlSelectCategory = rootView.findViewById(id);
      if (pnlSelectCategory == null) {
        break missingId;
      }

      id = R.id.pnlSelectCity;
      PickerComponent pnlSelectCity = rootView.findViewById(id);
      if (pnlSelectCity == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = rootView.findViewById(id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = rootView.findViewById(id);
      if (textView11 == null) {
        break missingId;
      }

      // toolbar is the last id checked, so an absent toolbar is reported only when the other
      // sixteen lookups succeed.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to RelativeLayout comes only after all 17 lookups, so a root of another type
      // throws ClassCastException here.
      return new ActivityFiltersBinding((RelativeLayout) rootView, adsCount, applyFilter,
          attrsContainer, cbExchange, contentContainer, pnlOrder, pnlPriceMax, pnlPriceMin,
          pnlSearch, pnlSelectBusinessType, pnlSelectCategory, pnlSelectCity, scrollView,
          textContainer, textView11, appBarLayout, toolbar);
    }
    // Example: with pnlSearch and toolbar both absent, nine lookups pass, the tenth breaks out at
    // pnlSearch, and toolbar is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
