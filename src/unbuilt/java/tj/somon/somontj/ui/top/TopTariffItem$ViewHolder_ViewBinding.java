/*
 * Fills TopTariffItem.ViewHolder's radio button and two text views from the row view, and throws
 * if any is missing or of another class. unbind nulls those three fields and throws if called a
 * second time.
 */
package tj.somon.somontj.ui.top;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class TopTariffItem$ViewHolder_ViewBinding implements Unbinder {

    private TopTariffItem.ViewHolder target;

    public TopTariffItem$ViewHolder_ViewBinding(TopTariffItem.ViewHolder target, View source) {
        this.target = target;

        target.mCbTariff = Utils.findRequiredViewAsType(source, R.id.cbTariff, "field 'mCbTariff'", RadioButton.class);
        target.mTvTariff = Utils.findRequiredViewAsType(source, R.id.tvTariff, "field 'mTvTariff'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        TopTariffItem.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the holder reference first means a repeated call is caught by the null check
        // above.
        this.target = null;

        target.mCbTariff = null;
        target.mTvTariff = null;
        target.mTvPrice = null;
    }
}
