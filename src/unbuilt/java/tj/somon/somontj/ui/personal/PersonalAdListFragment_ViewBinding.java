/*
 * Connects the fragment's annotated fields to views found by id in the inflated root, and routes
 * add-button clicks to onAddAdClicked. unbind undoes all of it: it clears the fields, removes the
 * click listener and drops the fragment reference.
 */
package tj.somon.somontj.ui.personal;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class PersonalAdListFragment_ViewBinding implements Unbinder {
  private PersonalAdListFragment target;

  private View btnAdAddView;

  public PersonalAdListFragment_ViewBinding(PersonalAdListFragment target, View source) {
    this.target = target;

    // The required lookup throws if the id is missing from the layout or the view has a different
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.adItemsList, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshAdItems = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.refreshAdItems, "field 'mRefreshAdItems'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnAdAdd, "field 'mBtnAddAdd' and method 'onAddAdClicked'");
    target.mBtnAddAdd = Utils.castView(view, R.id.btnAdAdd, "field 'mBtnAddAdd'", Button.class);
    btnAdAddView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap starts the create
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAdListFragment target = this.target;
    // A second unbind throws; onDestroyView calls it once for each created view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshAdItems = null;
    target.mBtnAddAdd = null;

    // Removing the listener stops the button from keeping the fragment reachable after unbinding.
    btnAdAddView.setOnClickListener(null);
    btnAdAddView = null;
  }
}
