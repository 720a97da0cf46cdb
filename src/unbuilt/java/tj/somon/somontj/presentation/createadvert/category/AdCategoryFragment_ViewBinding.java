/*
 * Connects the fragment's inflated layout to its fields. The constructor looks up the list, the
 * loader and the retry block as required views. It attaches a debounced click listener to btnRetry
 * only when that view exists. unbind clears those fields and the listener, and nulls target so
 * that a second unbind throws.
 */
package tj.somon.somontj.presentation.createadvert.category;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class AdCategoryFragment_ViewBinding implements Unbinder {
  private AdCategoryFragment target;

  private View view7f0900e0;

  @UiThread
  public AdCategoryFragment_ViewBinding(final AdCategoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and puts the field description in the error
    // message.
    target.rvCategories = Utils.findRequiredViewAsType(source, R.id.ad_categories, "field 'rvCategories'", RecyclerView.class);
    target.loader = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.loader, "field 'loader'");
    target.retryBlock = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.retry, "field 'retryBlock'");
    // A plain lookup is used here because the handler is @Optional, so a missing button is
    // allowed.
    view = source.findViewById(com.syverix.uneguimn.R.id.btnRetry);
    if (view != null) {
      view7f0900e0 = view;
      // A burst of repeated taps produces a single onRetryClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRetryClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    AdCategoryFragment target = this.target;
    // Guards against unbinding twice, since target is set to null below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCategories = null;
    target.loader = null;
    target.retryBlock = null;

    if (view7f0900e0 != null) {
      view7f0900e0.setOnClickListener(null);
      view7f0900e0 = null;
    }
  }
}
