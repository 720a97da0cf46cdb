/*
 * Assigns the row holder's PickerComponent field from the item view and nulls it on unbind. The
 * same required-view lookup and the same single-unbind rule apply as for the activity's binding.
 */
package tj.somon.somontj.ui.chat;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.PickerComponent;

public class BannedUserItem$ViewHolder_ViewBinding implements Unbinder {
    private BannedUserItem.ViewHolder target;

    public BannedUserItem$ViewHolder_ViewBinding(BannedUserItem.ViewHolder target, View source) {
        this.target = target;

        target.mPickerComponent = Utils.findRequiredViewAsType(source, R.id.pnlBlockedChatUsers, "field 'mPickerComponent'", PickerComponent.class);
    }

    @Override
    public void unbind() {
        BannedUserItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPickerComponent = null;
    }
}
