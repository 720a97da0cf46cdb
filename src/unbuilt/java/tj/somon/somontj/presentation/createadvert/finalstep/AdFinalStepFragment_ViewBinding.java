/*
 * Binds four required views from the inflated layout into AdFinalStepFragment fields, on top of
 * what the base binding sets. The constructor looks each view up by id and fails if one is missing
 * or has the wrong type. unbind clears these fields and then lets the base class clear its own. A
 * second unbind throws.
 */
package tj.somon.somontj.presentation.createadvert.finalstep;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment_ViewBinding;

public class AdFinalStepFragment_ViewBinding extends BaseAdFragment_ViewBinding {
  private AdFinalStepFragment target;

  public AdFinalStepFragment_ViewBinding(AdFinalStepFragment target, View source) {
    super(target, source);

    this.target = target;

    target.llEditComponents = Utils.findRequiredViewAsType(source, R.id.llEditComponents, "field 'llEditComponents'", LinearLayout.class);
    target.llActiveComponent = Utils.findRequiredViewAsType(source, R.id.llActiveComponent, "field 'llActiveComponent'", LinearLayout.class);
    // The id for btnNextAction comes from a different package's R class than the other three
    // views.
    target.btnNextAction = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.btnNextAction, "field 'btnNextAction'", Button.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    AdFinalStepFragment target = this.target;
    // target is set to null on the first unbind, so a repeated call fails here instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEditComponents = null;
    target.llActiveComponent = null;
    target.btnNextAction = null;
    target.scrollView = null;

    super.unbind();
  }
}
