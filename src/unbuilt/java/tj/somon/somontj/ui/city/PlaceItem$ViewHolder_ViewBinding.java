/*
 * Binds the name TextView and icon ImageView of a PlaceItem row into its ViewHolder's fields,
 * failing fast if either is missing, and clears them again in unbind.
 */
package tj.somon.somontj.ui.city;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class PlaceItem$ViewHolder_ViewBinding implements Unbinder {
  private PlaceItem.ViewHolder target;

  @UiThread
  public PlaceItem$ViewHolder_ViewBinding(PlaceItem.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceItem.ViewHolder target = this.target;
    // Guards against a second unbind; the target reference is dropped first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.mIvIcon = null;
  }
}
