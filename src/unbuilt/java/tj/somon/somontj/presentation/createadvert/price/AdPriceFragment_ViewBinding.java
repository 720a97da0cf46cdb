/*
 * Looks up the four price-step views in the inflated layout by id and assigns them to the
 * fragment's fields, after the base binding has done its own. unbind reverses this, nulling those
 * fields before the base unbind runs.
 */
package tj.somon.somontj.presentation.createadvert.price;

import android.view.View;

import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment_ViewBinding;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdPriceFragment_ViewBinding extends BaseAdFragment_ViewBinding {
  private AdPriceFragment target;

  public AdPriceFragment_ViewBinding(AdPriceFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id raises an error that names the field.
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'etPrice'", StatelyEditText.class);
    target.swNegotiablePrice = Utils.findRequiredViewAsType(source, R.id.ps_negotiating, "field 'swNegotiablePrice'", AdPriceSettingItemView.class);
    target.swSwapPrice = Utils.findRequiredViewAsType(source, R.id.ps_swap, "field 'swSwapPrice'", AdPriceSettingItemView.class);
    target.swFreePrice = Utils.findRequiredViewAsType(source, R.id.ps_free_stuff, "field 'swFreePrice'", AdPriceSettingItemView.class);
  }

  @Override
  public void unbind() {
    AdPriceFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrice = null;
    target.swNegotiablePrice = null;
    target.swSwapPrice = null;
    target.swFreePrice = null;

    super.unbind();
  }
}
