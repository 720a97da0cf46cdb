/*
 * Binds the remove button and image view of an AdImageAdapter.Holder from its item view when
 * constructed, and nulls those same fields on unbind so the holder no longer holds the views.
 */
package tj.somon.somontj.presentation.createadvert.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class AdImageAdapter$Holder_ViewBinding implements Unbinder {
  private AdImageAdapter.Holder target;

  public AdImageAdapter$Holder_ViewBinding(AdImageAdapter.Holder target, View source) {
    this.target = target;

    target.btnRemove = Utils.findRequiredView(source, R.id.fl_remove_btn, "field 'btnRemove'");
    target.imageView = Utils.findRequiredViewAsType(source, vigo.sdk.R.id.image, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AdImageAdapter.Holder target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRemove = null;
    target.imageView = null;
  }
}
