/*
 * Sets a TopLineLiteAdViewModel.ViewHolder's topAdView to the top_view found in its item layout,
 * and clears it on unbind. The lookup fails if the layout has no top_view of type TopAdView, and
 * unbind works once; a second call throws IllegalStateException.
 */
package tj.somon.somontj.ui.listing;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.TopAdView;

public class TopLineLiteAdViewModel$ViewHolder_ViewBinding implements Unbinder {
  private TopLineLiteAdViewModel.ViewHolder target;

  public TopLineLiteAdViewModel$ViewHolder_ViewBinding(TopLineLiteAdViewModel.ViewHolder target,
      View source) {
    this.target = target;

    target.topAdView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topAdView'", TopAdView.class);
  }

  @Override
  public void unbind() {
    TopLineLiteAdViewModel.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topAdView = null;
  }
}
