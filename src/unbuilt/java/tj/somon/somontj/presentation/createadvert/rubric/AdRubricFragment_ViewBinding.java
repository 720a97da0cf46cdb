/*
 * Butter Knife binding for AdRubricFragment. After the base binding runs, the constructor looks up
 * the list view and the close view in the inflated layout and routes close taps to onClick. unbind
 * clears the fragment's list field and the close listener, then lets the base class unbind. A
 * second unbind throws because target is already null.
 */
package tj.somon.somontj.presentation.createadvert.rubric;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment_ViewBinding;

public class AdRubricFragment_ViewBinding extends BaseAdFragment_ViewBinding {
  private AdRubricFragment target;

  private View view2131296806;

  @UiThread
  public AdRubricFragment_ViewBinding(final AdRubricFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws when the id is absent, and the message names the field it was meant
    // for.
    target.rvRubrics = Utils.findRequiredViewAsType(source, R.id.rv_rubrics, "field 'rvRubrics'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131296806 = view;
    // The debouncing listener drops taps that arrive in quick succession, so finish is not
    // triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdRubricFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRubrics = null;

    // Removing the listener breaks the view's reference to the fragment through the anonymous
    // class.
    view2131296806.setOnClickListener(null);
    view2131296806 = null;

    super.unbind();
  }
}
