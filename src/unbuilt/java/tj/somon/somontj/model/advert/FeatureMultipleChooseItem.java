/*
 * Shows one feature option as a checkbox row in a FastAdapter list and keeps the option's key
 * beside its StringValue. bindView writes the value text and sets the check mark from the
 * selection state that AbstractItem holds, so a rebind puts the box in step with the adapter's
 * selection.
 */
package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;

public class FeatureMultipleChooseItem extends AbstractItem<FeatureMultipleChooseItem, FeatureMultipleChooseItem.ViewHolder> {

    private final String key;
    private final StringValue value;

    public FeatureMultipleChooseItem(String key, StringValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.cbFeature.setText(value.getValue());
        // isSelected comes from AbstractItem, so on each bind the adapter's selection, not any
        // earlier tap on the box, decides the check mark.
        holder.cbFeature.setChecked(isSelected());
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public int getType() {
        return R.id.ad_feature_multiple_choose_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feature_multiple_item;
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public String getKey() {
        return key;
    }

    public StringValue getValue() {
        return value;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public CheckBox cbFeature;

        public ViewHolder(View view) {
            super(view);
            // Looks the checkbox up by cb_feature. A layout without that id leaves the field null,
            // and bindView then fails.
            cbFeature = (CheckBox) view.findViewById(R.id.cb_feature);
        }
    }
}
