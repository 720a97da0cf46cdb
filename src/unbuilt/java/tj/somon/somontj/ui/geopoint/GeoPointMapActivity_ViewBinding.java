/*
 * Connects the activity's ButterKnife-annotated fields to the views found by id under a root view,
 * and sends clicks on the choose and close buttons to onPointSelected and onCloseNote through
 * debouncing listeners. unbind undoes both steps and keeps the clicked views so it can remove
 * their listeners.
 */
package tj.somon.somontj.ui.geopoint;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class GeoPointMapActivity_ViewBinding implements Unbinder {
  private GeoPointMapActivity target;

  private View mBtnChooseGeoPointView;

  private View mBtnCloseNoteView;

  @UiThread
  public GeoPointMapActivity_ViewBinding(GeoPointMapActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoPointMapActivity_ViewBinding(final GeoPointMapActivity target, View source) {
    this.target = target;

    target.mEtSearchAddress = Utils.findRequiredViewAsType(source, R.id.etSearchAddress, "field 'mEtSearchAddress'", AutoCompleteTextView.class);
    target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'mTvNote'", TextView.class);
    View view;
    // findRequiredView throws when the id is missing; the message names both the field and the
    // method bound to it.
    view = Utils.findRequiredView(source, R.id.btnChooseGeoPoint, "field 'mBtnChooseGeoPoint' and method 'onPointSelected'");
    target.mBtnChooseGeoPoint = Utils.castView(view, R.id.btnChooseGeoPoint, "field 'mBtnChooseGeoPoint'", TextView.class);
    mBtnChooseGeoPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPointSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCloseNote, "field 'mBtnCloseNote' and method 'onCloseNote'");
    target.mBtnCloseNote = Utils.castView(view, R.id.btnCloseNote, "field 'mBtnCloseNote'", ImageButton.class);
    mBtnCloseNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseNote();
      }
    });
    target.mPnlNote = Utils.findRequiredViewAsType(source, R.id.pnlNote, "field 'mPnlNote'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoPointMapActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearchAddress = null;
    target.mTvNote = null;
    target.mBtnChooseGeoPoint = null;
    target.mBtnCloseNote = null;
    target.mPnlNote = null;

    mBtnChooseGeoPointView.setOnClickListener(null);
    mBtnChooseGeoPointView = null;
    mBtnCloseNoteView.setOnClickListener(null);
    mBtnCloseNoteView = null;
  }
}
