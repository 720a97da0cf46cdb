/*
 * Fills and clears the tvRubric field of AdAllRubricItem.ViewHolder using the tv_rubric view.
 */
package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class AdAllRubricItem$ViewHolder_ViewBinding implements Unbinder {
  private AdAllRubricItem.ViewHolder target;

  public AdAllRubricItem$ViewHolder_ViewBinding(AdAllRubricItem.ViewHolder target, View source) {
    this.target = target;

    // The view is required, so binding throws when tv_rubric is missing or is not a TextView.
    target.tvRubric = Utils.findRequiredViewAsType(source, R.id.tv_rubric, "field 'tvRubric'", TextView.class);
  }

  @Override
  public void unbind() {
    AdAllRubricItem.ViewHolder target = this.target;
    // Nulling target first makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRubric = null;
  }
}
