/*
 * Butter Knife binding for AdSuggestFragment that wires only the other-categories view to onClick.
 * The tapped view is passed on so the fragment can switch on its id, while the list view is looked
 * up by the fragment itself. unbind removes the listener and drops the reference before the base
 * class unbinds, and calling it twice throws.
 */
package tj.somon.somontj.presentation.createadvert.suggest;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment_ViewBinding;

public class AdSuggestFragment_ViewBinding extends BaseAdFragment_ViewBinding {
  private AdSuggestFragment target;

  private View view2131297504;

  @UiThread
  public AdSuggestFragment_ViewBinding(final AdSuggestFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws when the id is absent, and the message names the method it was
    // bound for.
    view = Utils.findRequiredView(source, R.id.tv_other_categories, "method 'onClick'");
    view2131297504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AdSuggestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view2131297504.setOnClickListener(null);
    view2131297504 = null;

    super.unbind();
  }
}
