/*
 * Binds the fragment's view fields to views found in the inflated layout, after the base binding
 * has filled its own fields, and sets them to null again on unbind. Each lookup is required, so a
 * missing id or a view of the wrong class fails at bind time with a message that names the field,
 * rather than later as a null. Both ids from tj.somon.somontj.R and from another package's R class
 * are used.
 */
package tj.somon.somontj.presentation.createadvert.pairstep;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment_ViewBinding;
import tj.somon.somontj.view.AdPriceSettingItemView;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdPairStepFragment_ViewBinding extends BaseAdFragment_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null so that a second unbind is detected.
   */
  private AdPairStepFragment target;

  public AdPairStepFragment_ViewBinding(AdPairStepFragment target, View source) {
    // The base binding runs first, so the base fragment's views exist before this fragment's
    // fields are filled.
    super(target, source);

    this.target = target;

    target.etTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'etTitle'", StatelyEditText.class);
    target.titleLabel = Utils.findRequiredView(source, R.id.tv_title_label, "field 'titleLabel'");
    target.llPriceBlock = Utils.findRequiredView(source, R.id.ll_price_block, "field 'llPriceBlock'");
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'etDesc'", StatelyEditText.class);
    target.descLabel = Utils.findRequiredView(source, R.id.tvDescription, "field 'descLabel'");
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.ad_price, "field 'etPrice'", StatelyEditText.class);
    target.priceLabel = Utils.findRequiredView(source, R.id.tv_currency, "field 'priceLabel'");
    target.swNegotiablePrice = Utils.findRequiredViewAsType(source, R.id.ps_negotiating, "field 'swNegotiablePrice'", AdPriceSettingItemView.class);
    target.swSwapPrice = Utils.findRequiredViewAsType(source, R.id.ps_swap, "field 'swSwapPrice'", AdPriceSettingItemView.class);
    target.swFreePrice = Utils.findRequiredViewAsType(source, R.id.ps_free_stuff, "field 'swFreePrice'", AdPriceSettingItemView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // Unlike the other ids, this one comes from the com.syverix.uneguimn R class.
    target.btnNextAction = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.btnNextAction, "field 'btnNextAction'", Button.class);
  }

  @Override
  public void unbind() {
    AdPairStepFragment target = this.target;
    // A second unbind throws instead of silently clearing a fragment that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.titleLabel = null;
    target.llPriceBlock = null;
    target.etDesc = null;
    target.descLabel = null;
    target.etPrice = null;
    target.priceLabel = null;
    target.swNegotiablePrice = null;
    target.swSwapPrice = null;
    target.swFreePrice = null;
    target.scrollView = null;
    target.btnNextAction = null;

    // The base fields are released after this fragment's own fields.
    super.unbind();
  }
}
