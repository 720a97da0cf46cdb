/*
 * Binds the holder's single text field to the view with the platform id android.R.id.text1,
 * failing if it is missing or not a TextView. The field is nulled on unbind, which throws if
 * called twice.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CategoryCounterViewModel$CategoryCounterViewHolder_ViewBinding implements Unbinder {
  private CategoryCounterViewModel.CategoryCounterViewHolder target;

  public CategoryCounterViewModel$CategoryCounterViewHolder_ViewBinding(
      CategoryCounterViewModel.CategoryCounterViewHolder target, View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryCounterViewModel.CategoryCounterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
  }
}
