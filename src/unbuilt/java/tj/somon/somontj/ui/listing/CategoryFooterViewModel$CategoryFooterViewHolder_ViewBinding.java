/*
 * Binds the footer holder's label and arrow views by id, checking each one's type, and nulls both
 * on unbind.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class CategoryFooterViewModel$CategoryFooterViewHolder_ViewBinding implements Unbinder {
  private CategoryFooterViewModel.CategoryFooterViewHolder target;

  public CategoryFooterViewModel$CategoryFooterViewHolder_ViewBinding(
      CategoryFooterViewModel.CategoryFooterViewHolder target, View source) {
    this.target = target;

    target.mTvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'mTvExpand'", TextView.class);
    target.mIvExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'mIvExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoryFooterViewModel.CategoryFooterViewHolder target = this.target;
    // Because the target is nulled right after this check, unbind works once; a second call finds
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpand = null;
    target.mIvExpand = null;
  }
}
