/*
 * Binds and releases three view fields of ImageItem.ViewHolder: the delete button, the rotate
 * button and the image view.
 */
package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class ImageItem$ViewHolder_ViewBinding implements Unbinder {
  private ImageItem.ViewHolder target;

  public ImageItem$ViewHolder_ViewBinding(ImageItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so binding throws when a view is absent or has another type.
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.deleteImage, "field 'mBtnDelete'", ImageButton.class);
    target.mBtnRotate = Utils.findRequiredViewAsType(source, R.id.rotateButton, "field 'mBtnRotate'", ImageButton.class);
    target.mImageView = Utils.findRequiredViewAsType(source, vigo.sdk.R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageItem.ViewHolder target = this.target;
    // Nulling target before the fields makes unbind one-shot, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDelete = null;
    target.mBtnRotate = null;
    target.mImageView = null;
  }
}
