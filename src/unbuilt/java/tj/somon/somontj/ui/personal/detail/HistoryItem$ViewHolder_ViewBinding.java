/*
 * Connects the three TextView fields of HistoryItem.ViewHolder to the views found under the row
 * root, and clears them again on unbind.
 */
package tj.somon.somontj.ui.personal.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class HistoryItem$ViewHolder_ViewBinding implements Unbinder {
  private HistoryItem.ViewHolder target;

  @UiThread
  public HistoryItem$ViewHolder_ViewBinding(HistoryItem.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws while the holder is being built.
    target.mDateTime = Utils.findRequiredViewAsType(source, R.id.tvDateTime, "field 'mDateTime'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.tvAction, "field 'mTvAction'", TextView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'mTvText'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryItem.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTime = null;
    target.mTvAction = null;
    target.mTvText = null;
  }
}
