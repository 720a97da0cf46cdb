/*
 * Binds the description field, next button and scroll view on top of the base ad fragment's
 * bindings. The super constructor binds the base views first. unbind clears this class's fields
 * before the base ones.
 */
package tj.somon.somontj.presentation.createadvert.description;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment_ViewBinding;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdDescriptionFragment_ViewBinding extends BaseAdFragment_ViewBinding {
  private AdDescriptionFragment target;

  public AdDescriptionFragment_ViewBinding(AdDescriptionFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'etDesc'", StatelyEditText.class);
    target.btnNextAction = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.btnNextAction, "field 'btnNextAction'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AdDescriptionFragment target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDesc = null;
    target.btnNextAction = null;
    target.scrollView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
