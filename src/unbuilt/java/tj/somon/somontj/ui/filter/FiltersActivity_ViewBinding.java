/*
 * Binds FiltersActivity's search, price, attribute, count, exchange and order views from a root
 * view. It also routes clicks on the apply button to showResults. unbind releases those references
 * and detaches the click listener, and it can run only once per binding.
 */
package tj.somon.somontj.ui.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

public class FiltersActivity_ViewBinding implements Unbinder {
  private FiltersActivity target;

  /**
   * Keeps the apply button so unbind can remove its listener later.
   */
  private View view2131361906;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public FiltersActivity_ViewBinding(FiltersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FiltersActivity_ViewBinding(final FiltersActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type.
    target.mPnlSearch = Utils.findRequiredViewAsType(source, R.id.pnlSearch, "field 'mPnlSearch'", EditTextComponent.class);
    target.mPnlPriceMax = Utils.findRequiredViewAsType(source, R.id.pnlPriceMax, "field 'mPnlPriceMax'", EditTextComponent.class);
    target.mPnlPriceMin = Utils.findRequiredViewAsType(source, R.id.pnlPriceMin, "field 'mPnlPriceMin'", EditTextComponent.class);
    target.attrsContainer = Utils.findRequiredViewAsType(source, R.id.attrsContainer, "field 'attrsContainer'", LinearLayout.class);
    target.adsCountTextView = Utils.findRequiredViewAsType(source, R.id.adsCount, "field 'adsCountTextView'", TextView.class);
    target.mCbExchange = Utils.findRequiredViewAsType(source, R.id.cbExchange, "field 'mCbExchange'", CheckBox.class);
    target.mPnlOrder = Utils.findRequiredViewAsType(source, R.id.pnlOrder, "field 'mPnlOrder'", PickerComponent.class);
    view = Utils.findRequiredView(source, R.id.applyFilter, "method 'showResults'");
    view2131361906 = view;
    // The debouncing listener drops rapid repeated clicks, so showResults is not started twice by
    // one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showResults(p0);
      }
    });
  }

  /**
   * Clearing target first makes a second call hit the check above and throw.
   */
  @Override
  public void unbind() {
    FiltersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPnlSearch = null;
    target.mPnlPriceMax = null;
    target.mPnlPriceMin = null;
    target.attrsContainer = null;
    target.adsCountTextView = null;
    target.mCbExchange = null;
    target.mPnlOrder = null;

    // Removing the listener stops the button from holding the activity through the anonymous
    // class.
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
  }
}
