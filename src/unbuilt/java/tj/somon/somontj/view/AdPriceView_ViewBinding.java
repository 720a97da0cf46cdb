/*
 * Connects an AdPriceView to its price field and three switch items. Each is looked up by id in
 * the source view, its type is checked and it is stored in the view's fields; unbind nulls them
 * and may run only once.
 */
package tj.somon.somontj.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdPriceView_ViewBinding implements Unbinder {
  private AdPriceView target;

  public AdPriceView_ViewBinding(AdPriceView target) {
    // The view itself is the root searched for its children.
    this(target, target);
  }

  public AdPriceView_ViewBinding(AdPriceView target, View source) {
    this.target = target;

    target.etPrice = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'etPrice'", StatelyEditText.class);
    target.swNegotiablePrice = Utils.findRequiredViewAsType(source, R.id.ps_negotiating, "field 'swNegotiablePrice'", AdPriceSettingItemView.class);
    target.swSwapPrice = Utils.findRequiredViewAsType(source, R.id.ps_swap, "field 'swSwapPrice'", AdPriceSettingItemView.class);
    target.swFreePrice = Utils.findRequiredViewAsType(source, R.id.ps_free_stuff, "field 'swFreePrice'", AdPriceSettingItemView.class);
  }

  @Override
  public void unbind() {
    AdPriceView target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.swNegotiablePrice = null;
    target.swSwapPrice = null;
    target.swFreePrice = null;
  }
}
