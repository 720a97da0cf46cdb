/*
 * Connects each field of LiteAdViewHolder to its view in the row layout, and unbind clears them
 * again. Required lookups throw, naming the field, when a view is missing or has the wrong type.
 * ivThumbnail and rvImages are optional and stay null when a layout lacks them, which is why
 * bindImages and unbindView check ivThumbnail for null before using it.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class LineLiteAdViewModel$LiteAdViewHolder_ViewBinding implements Unbinder {
  private LineLiteAdViewModel.LiteAdViewHolder target;

  public LineLiteAdViewModel$LiteAdViewHolder_ViewBinding(LineLiteAdViewModel.LiteAdViewHolder target, View source) {
    this.target = target;

    target.cbFavorite = Utils.findRequiredViewAsType(source, R.id.chkFavorite, "field 'cbFavorite'", CheckBox.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", ViewGroup.class);
    target.adItemTitle = Utils.findRequiredViewAsType(source, R.id.tvAdTitle, "field 'adItemTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvCityAndDate = Utils.findRequiredViewAsType(source, R.id.tvCityAndDate, "field 'tvCityAndDate'", TextView.class);
    // An optional lookup leaves the field null instead of failing when the layout has no view with
    // this id.
    target.ivThumbnail = Utils.findOptionalViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.rvImages = Utils.findOptionalViewAsType(source, com.syverix.uneguimn.R.id.rvImages, "field 'rvImages'", RecyclerView.class);
    target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.tvPhotoCount, "field 'tvPhotoCount'", TextView.class);
    target.ivPhotoCount = Utils.findRequiredViewAsType(source, R.id.ivPhotoCount, "field 'ivPhotoCount'", ImageView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.tvViewed, "field 'tvViewed'", TextView.class);
  }

  @Override
  public void unbind() {
    LineLiteAdViewModel.LiteAdViewHolder target = this.target;
    // unbind may run once for a given holder; a second call finds target already null and throws.
    // After that, every field is nulled so the holder keeps no reference to the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFavorite = null;
    target.rlItem = null;
    target.adItemTitle = null;
    target.tvPrice = null;
    target.tvCityAndDate = null;
    target.ivThumbnail = null;
    target.rvImages = null;
    target.tvPhotoCount = null;
    target.ivPhotoCount = null;
    target.ivVerified = null;
    target.tvViewed = null;
  }
}
