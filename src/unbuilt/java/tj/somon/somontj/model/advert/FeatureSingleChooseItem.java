/*
 * Shows one feature option as a plain-text row in a FastAdapter list and keeps the option's key
 * beside its StringValue. It differs from the checkbox row in its layout and view-type id, and it
 * shows no selection mark: bindView only writes the value text.
 */
package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;

public class FeatureSingleChooseItem extends AbstractItem<FeatureSingleChooseItem, FeatureSingleChooseItem.ViewHolder> {

    private final String key;
    private final StringValue value;

    public FeatureSingleChooseItem(String key, StringValue value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        holder.tvFeature.setText(value.getValue());
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
    }

    @Override
    public int getType() {
        // Having its own view-type id keeps these rows apart from checkbox rows in the same
        // adapter.
        return R.id.ad_feature_single_choose_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feature_single_item;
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

        public TextView tvFeature;

        public ViewHolder(View view) {
            super(view);
            // Looked up by tv_feature on each new holder. bindView then sets only the text, so a
            // reused holder needs no other reset.
            tvFeature = (TextView) view.findViewById(R.id.tv_feature);
        }
    }
}
