/*
 * Wires RemoveFragment's views from an inflated layout. Each of four ViewGroup buttons gets a
 * click listener that calls its handler, and four radio buttons and two text views go into fields.
 * The same radio buttons and buttons are also gathered into the lists mCbList and mViews. The
 * constructor needs the layout already inflated, and unbind reverses it exactly once.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class RemoveFragment_ViewBinding implements Unbinder {
  private RemoveFragment target;

  /**
   * Held only so that unbind can detach the click listener. The fields on target are nulled
   * separately.
   */
  private View sellView;

  private View sellOtherView;

  private View changeMindSellView;

  private View anotherVariantView;

  public RemoveFragment_ViewBinding(RemoveFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, so a missing button fails at
    // bind time with this description rather than later with a null.
    view = Utils.findRequiredView(source, R.id.btnSell, "field 'mBtnSell' and method 'onSellOurService'");
    target.mBtnSell = Utils.castView(view, R.id.btnSell, "field 'mBtnSell'", ViewGroup.class);
    sellView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the current click has
    // been dispatched, so a quick double tap calls onSellOurService once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellOurService();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSellOther, "field 'mBtnSellOther' and method 'onSellOtherPlace'");
    target.mBtnSellOther = Utils.castView(view, R.id.btnSellOther, "field 'mBtnSellOther'", ViewGroup.class);
    sellOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellOtherPlace();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChangedMindSell, "field 'mBtnChangeMindSell' and method 'onChangeMidSell'");
    target.mBtnChangeMindSell = Utils.castView(view, R.id.btnChangedMindSell, "field 'mBtnChangeMindSell'", ViewGroup.class);
    changeMindSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeMidSell();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAnotherVariant, "field 'mBtnAnotherVariant' and method 'onSellAnotherVariant'");
    target.mBtnAnotherVariant = Utils.castView(view, R.id.btnAnotherVariant, "field 'mBtnAnotherVariant'", ViewGroup.class);
    anotherVariantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellAnotherVariant();
      }
    });
    // The single-view fields and the lists below look up the same ids. For example, cbRb1 and the
    // second element of mCbList are the same RadioButton instance.
    target.cbRb1 = Utils.findRequiredViewAsType(source, R.id.cbSell1, "field 'cbRb1'", RadioButton.class);
    target.cbRb2 = Utils.findRequiredViewAsType(source, R.id.cbSell2, "field 'cbRb2'", RadioButton.class);
    target.cbRb3 = Utils.findRequiredViewAsType(source, R.id.cbSell3, "field 'cbRb3'", RadioButton.class);
    target.cbRb4 = Utils.findRequiredViewAsType(source, R.id.cbSell4, "field 'cbRb4'", RadioButton.class);
    target.tvAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.tvAdditionalInfo, "field 'tvAdditionalInfo'", TextView.class);
    target.mTvReasonInfo = Utils.findRequiredViewAsType(source, R.id.tvReasonInfo, "field 'mTvReasonInfo'", TextView.class);
    // The order is cbSell4, cbSell1, cbSell2, cbSell3, so index 0 is the fourth option. Code that
    // indexes mCbList must follow this order.
    target.mCbList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.cbSell4, "field 'mCbList'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.cbSell1, "field 'mCbList'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.cbSell2, "field 'mCbList'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.cbSell3, "field 'mCbList'", RadioButton.class)
    );
    // Lists the four buttons in the same order as the handler fields above.
    target.mViews = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.btnSell, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.btnSellOther, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.btnChangedMindSell, "field 'mViews'"),
        Utils.findRequiredView(source, R.id.btnAnotherVariant, "field 'mViews'")
    );
  }

  @Override
  public void unbind() {
    RemoveFragment target = this.target;
    // A second unbind call throws instead of doing nothing, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSell = null;
    target.mBtnSellOther = null;
    target.mBtnChangeMindSell = null;
    target.mBtnAnotherVariant = null;
    target.cbRb1 = null;
    target.cbRb2 = null;
    target.cbRb3 = null;
    target.cbRb4 = null;
    target.tvAdditionalInfo = null;
    target.mTvReasonInfo = null;
    target.mCbList = null;
    target.mViews = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment through
    // the anonymous listener.
    sellView.setOnClickListener(null);
    sellView = null;
    sellOtherView.setOnClickListener(null);
    sellOtherView = null;
    changeMindSellView.setOnClickListener(null);
    changeMindSellView = null;
    anotherVariantView.setOnClickListener(null);
    anotherVariantView = null;
  }
}
