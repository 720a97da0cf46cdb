/*
 * Finds the fragment's list and loader views in the inflated layout and assigns them to its
 * fields. unbind clears them again.
 */
package tj.somon.somontj.presentation.createadvert.category.subcategory;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class AdSubCategoryFragment_ViewBinding implements Unbinder {
  private AdSubCategoryFragment target;

  public AdSubCategoryFragment_ViewBinding(AdSubCategoryFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is missing from the layout, naming the field in the
    // message.
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.ad_categories, "field 'rvCategories'", RecyclerView.class);
    target.loader = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.loader, "field 'loader'");
  }

  @Override
  public void unbind() {
    AdSubCategoryFragment target = this.target;
    // A second unbind throws, because target is cleared after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategories = null;
    target.loader = null;
  }
}
