/*
 * Binds ChatMessagesActivity's view fields and the send button's click handler to views in a
 * layout root, and undoes those bindings in unbind. A binding holds the activity until unbind,
 * which may run only once.
 */
package tj.somon.somontj.ui.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syverix.uneguimn.R;

public class ChatMessagesActivity_ViewBinding implements Unbinder {
  private ChatMessagesActivity target;

  private View view;

  public ChatMessagesActivity_ViewBinding(ChatMessagesActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChatMessagesActivity_ViewBinding(final ChatMessagesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mTvAdTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvAdTitle'", TextView.class);
    target.mRvMessages = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'mRvMessages'", RecyclerView.class);
    target.mPbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'mPbLoading'", ProgressBar.class);
    target.mEtMessage = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.etMessage, "field 'mEtMessage'", EditText.class);
    target.fabScrollBottom = Utils.findRequiredViewAsType(source, tj.somon.somontj.R.id.fabScrollBottom, "field 'fabScrollBottom'", FloatingActionButton.class);
    // The click on btnSend is routed to onSendClicked through a listener that filters repeated
    // rapid clicks.
    view = Utils.findRequiredView(source, tj.somon.somontj.R.id.btnSend, "method 'onSendClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChatMessagesActivity target = this.target;
    // A second unbind fails here; the reference is dropped before fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAdTitle = null;
    target.mRvMessages = null;
    target.mPbLoading = null;
    target.mEtMessage = null;
    target.fabScrollBottom = null;

    // Clearing the listener stops the button from keeping the activity reachable after unbind.
    view.setOnClickListener(null);
    view = null;
  }
}
