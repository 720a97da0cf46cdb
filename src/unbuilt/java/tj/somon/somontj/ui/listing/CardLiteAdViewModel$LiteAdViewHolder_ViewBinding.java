/*
 * Wires the card holder's fields to views in an inflated card layout and releases them again. The
 * constructor looks up each view by id and fails if a view is missing or, for typed lookups, of
 * the wrong class. unbind nulls all eight fields and the target, so the holder no longer holds the
 * view tree. unbind works once; a second call throws IllegalStateException.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class CardLiteAdViewModel$LiteAdViewHolder_ViewBinding implements Unbinder {
  private CardLiteAdViewModel.LiteAdViewHolder target;

  public CardLiteAdViewModel$LiteAdViewHolder_ViewBinding(
      CardLiteAdViewModel.LiteAdViewHolder target, View source) {
    this.target = target;

    target.cbFavorite = Utils.findRequiredViewAsType(source, R.id.chkFavorite, "field 'cbFavorite'", CheckBox.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", ViewGroup.class);
    // pnlTopBorder is used only as a plain View, so it is looked up without a type check.
    target.pnlTopBorder = Utils.findRequiredView(source, R.id.pnlTopBorder, "field 'pnlTopBorder'");
    target.tvTitle = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvViewed = Utils.findRequiredViewAsType(source, R.id.tvViewed, "field 'tvViewed'", TextView.class);
    target.ivVerified = Utils.findRequiredViewAsType(source, R.id.ivVerified, "field 'ivVerified'", ImageView.class);
  }

  @Override
  public void unbind() {
    CardLiteAdViewModel.LiteAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFavorite = null;
    target.rlItem = null;
    target.pnlTopBorder = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.ivThumbnail = null;
    target.tvViewed = null;
    target.ivVerified = null;
  }
}
