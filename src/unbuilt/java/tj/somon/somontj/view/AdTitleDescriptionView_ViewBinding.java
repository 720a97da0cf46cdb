/*
 * Connects an AdTitleDescriptionView to its title field, title label and description field by id,
 * checking each view's type and storing it in the view's fields; unbind nulls them again.
 */
package tj.somon.somontj.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

public class AdTitleDescriptionView_ViewBinding implements Unbinder {
  private AdTitleDescriptionView target;

  public AdTitleDescriptionView_ViewBinding(AdTitleDescriptionView target) {
    this(target, target);
  }

  public AdTitleDescriptionView_ViewBinding(AdTitleDescriptionView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has another type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'etTitle'", StatelyEditText.class);
    target.tvTitleLabel = Utils.findRequiredViewAsType(source, R.id.tv_title_label, "field 'tvTitleLabel'", TextView.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'etDesc'", StatelyEditText.class);
  }

  @Override
  public void unbind() {
    AdTitleDescriptionView target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvTitleLabel = null;
    target.etDesc = null;
  }
}
