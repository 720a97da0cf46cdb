/*
 * Shows one tariff as a list row with a radio button, the tariff's days text and its price,
 * formatted for the row's context. bindView takes the checked state from the item's selection flag
 * in the adapter. It sets the same flag on the days text so that its appearance can follow
 * selection. RadioButtonClickEvent keeps the list to a single choice. When a row that is not
 * selected is clicked, it clears the adapter's selections, redraws the row that was selected
 * before, and then selects the clicked row.
 */
package tj.somon.somontj.ui.top;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.fastadapter.listeners.ClickEventHook;

import java.util.List;
import java.util.Set;

import tj.somon.somontj.R;
import tj.somon.somontj.domain.entity.TariffEntity;
import tj.somon.somontj.util.CustomFormats;

public class TopTariffItem extends AbstractItem<TopTariffItem, TopTariffItem.ViewHolder> {

    /**
     * Not final, so setTariff can swap it, but the row shows the new tariff only after it is bound
     * again.
     */
    private TariffEntity mTariff;

    public TopTariffItem(TariffEntity tariff) {
        mTariff = tariff;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        holder.mCbTariff.setChecked(isSelected());
        holder.mTvTariff.setText(mTariff.getDaysStr());
        holder.mTvTariff.setSelected(isSelected());

        // The price is held as a string and parsed here, so it must hold a number in a form
        // Double.parseDouble accepts, or binding throws.
        String priceStr = CustomFormats.formatPriceWithConversion(holder.itemView.getContext(), Double.parseDouble(mTariff.getPrice()));
        holder.mTvPrice.setText(priceStr);
    }

    @Override
    public void unbindView(ViewHolder holder) {
        // Texts are cleared so a recycled row shows nothing stale. The checked state is left as it
        // is because bindView always sets it again.
        super.unbindView(holder);

        holder.mCbTariff.setText(null);
        holder.mTvPrice.setText(null);
        holder.mTvTariff.setText(null);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public TariffEntity getTariff() {
        return mTariff;
    }

    public void setTariff(TariffEntity tariff) {
        mTariff = tariff;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.top_tariff_item;
    }

    @Override
    public int getType() {
        // The layout id serves as the item type, so rows of this kind share view holders only with
        // each other.
        return R.id.top_tariff;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cbTariff)
        RadioButton mCbTariff;

        @BindView(R.id.tvTariff)
        TextView mTvTariff;

        @BindView(R.id.tvPrice)
        TextView mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RadioButtonClickEvent extends ClickEventHook<TopTariffItem> {

        @Override
        public void onClick(
                View v,
                final int position,
                FastAdapter<TopTariffItem> fastAdapter,
                TopTariffItem item) {
            // Clicking the row that is already selected does nothing, so a click never clears the
            // choice.
            if (!item.isSelected()) {
                Set<Integer> selections = fastAdapter.getSelections();
                if (!selections.isEmpty()) {
                    // Takes the first stored position, which is the only one while this hook alone
                    // changes selection. For example, with row 1 selected and row 2 clicked,
                    // selections is {1}, row 1 is cleared and redrawn, and then row 2 is selected.
                    int oldSelectionId = selections.iterator().next();
                    fastAdapter.deselect();
                    // Rebinding the old row makes bindView uncheck its radio button.
                    fastAdapter.notifyItemChanged(oldSelectionId);
                }
                fastAdapter.select(position);
            }
        }

        @Override
        public View onBind(RecyclerView.ViewHolder viewHolder) {
            if (viewHolder instanceof ViewHolder) {
                // The click is attached to the whole row view, so a tap anywhere on the row
                // counts, not just on the button. Other holder types get null and no click
                // handling.
                return viewHolder.itemView;
            }
            return null;
        }
    }
}
