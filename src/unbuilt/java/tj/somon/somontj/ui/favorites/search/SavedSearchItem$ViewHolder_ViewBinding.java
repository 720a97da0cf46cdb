/*
 * Fills the four view fields of SavedSearchItem.ViewHolder from the row view by id, checking each
 * one is present and of the declared type. unbind sets those fields back to null and drops its
 * reference to the holder, so a second unbind call throws IllegalStateException.
 */
package tj.somon.somontj.ui.favorites.search;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class SavedSearchItem$ViewHolder_ViewBinding implements Unbinder {
    private SavedSearchItem.ViewHolder target;

    public SavedSearchItem$ViewHolder_ViewBinding(SavedSearchItem.ViewHolder target, View source) {
        this.target = target;

        target.mTvWords = Utils.findRequiredViewAsType(source, R.id.tvWords, "field 'mTvWords'", TextView.class);
        target.mTvShowResult = Utils.findRequiredViewAsType(source, R.id.tvShowResult, "field 'mTvShowResult'", TextView.class);
        target.mIbRemove = Utils.findRequiredViewAsType(source, R.id.ibRemove, "field 'mIbRemove'", ImageButton.class);
        target.mSwNotification = Utils.findRequiredViewAsType(source, R.id.swNotification, "field 'mSwNotification'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        SavedSearchItem.ViewHolder target = this.target;
        // Guards against a second unbind; target is cleared just after, so only the first call
        // passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvWords = null;
        target.mTvShowResult = null;
        target.mIbRemove = null;
        target.mSwNotification = null;
    }
}
