/*
 * Sets the ImageViewModel holder's ivThumbnail field from the image id in the given view, and
 * throws, naming the field, if that view is missing or is not an ImageView. unbind nulls the field
 * and throws if called a second time.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vigo.sdk.R;

public class ImageViewModel$ViewHolder_ViewBinding implements Unbinder {
  private ImageViewModel.ViewHolder target;

  public ImageViewModel$ViewHolder_ViewBinding(ImageViewModel.ViewHolder target, View source) {
    this.target = target;

    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageViewModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
  }
}
