/*
 * A list row for one banned chat user. The row shows the user's name through the PickerComponent
 * held by its ViewHolder. The user id is kept for lookups and also sets the row's adapter
 * identifier.
 */
package tj.somon.somontj.ui.chat;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.advert.StringValue;
import tj.somon.somontj.view.PickerComponent;

public class BannedUserItem extends AbstractItem<BannedUserItem, BannedUserItem.ViewHolder> {
    private String mName;
    private String mUserId;

    @Override
    public void bindView(ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        // A new StringValue is built on every bind, so a recycled holder always shows this item's
        // name and not a previous one.
        StringValue stringValue = new StringValue(mName);
        viewHolder.mPickerComponent.setValue(stringValue);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public BannedUserItem withUserName(String name) {
        this.mName = name;
        return this;
    }

    public BannedUserItem withUserId(String id) {
        this.mUserId = id;
        // The identifier is the id's hashCode, so two items built with the same id get the same
        // identifier. BannedChatUsersActivity.removeUser relies on this to find an existing row
        // through a throwaway item. A null id throws NullPointerException here.
        withIdentifier(id.hashCode());
        return this;
    }

    public String getUserId() {
        return mUserId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_banned_user;
    }

    @Override
    public int getType() {
        return R.id.banned_user_item_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pnlBlockedChatUsers)
        PickerComponent<StringValue> mPickerComponent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This runs once per holder, so long names wrap to at most ten lines.
            mPickerComponent.setMaxLines(10);
        }
    }
}
