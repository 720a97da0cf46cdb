/*
 * Finds the activity's views by id in a source view and stores them into its annotated fields. It
 * also wires the send button's click to onSendClicked through a debouncing listener. unbind later
 * clears every field and the click listener, and it may be called only once per binding.
 */
package tj.somon.somontj.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syverix.uneguimn.R;

public class AdminMessagesActivity_ViewBinding implements Unbinder {
  private AdminMessagesActivity target;

  private View view7f0900e4;

  public AdminMessagesActivity_ViewBinding(AdminMessagesActivity target) {
    // With only the activity given, the window's decor view is used as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  public AdminMessagesActivity_ViewBinding(AdminMessagesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // error message names the field.
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvAdTitle'", TextView.class);
    target.mRvMessages = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'mRvMessages'", RecyclerView.class);
    target.fabScrollBottom = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.fabScrollBottom, "field 'fabScrollBottom'", FloatingActionButton.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", ProgressBar.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.etMessage, "field 'mEtMessage'", EditText.class);
    target.mLlTitle = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.llTitle, "field 'mLlTitle'", LinearLayout.class);
    // The button view is kept in a field so that unbind can remove its click listener.
    view = Utils.findRequiredView(source, tj.somon.somontj.R.id.btnSend, "method 'onSendClicked'");
    view7f0900e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AdminMessagesActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdTitle = null;
    target.mRvMessages = null;
    target.fabScrollBottom = null;
    target.mPbLoading = null;
    target.mEtMessage = null;
    target.mLlTitle = null;

    view7f0900e4.setOnClickListener(null);
    view7f0900e4 = null;
  }
}
