/*
 * Assigns the activity's toolbar title and user list fields from a root view, which by default is
 * the window's decor view. unbind nulls both fields again. A missing or mistyped view makes
 * Utils.findRequiredViewAsType fail during construction.
 */
package tj.somon.somontj.ui.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class BannedChatUsersActivity_ViewBinding implements Unbinder {
    private BannedChatUsersActivity target;

    public BannedChatUsersActivity_ViewBinding(BannedChatUsersActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BannedChatUsersActivity_ViewBinding(BannedChatUsersActivity target, View source) {
        this.target = target;

        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
        target.mRvUsers = Utils.findRequiredViewAsType(source, R.id.rvUsers, "field 'mRvUsers'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BannedChatUsersActivity target = this.target;
        // A second unbind throws, because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvToolbarTitle = null;
        target.mRvUsers = null;
    }
}
