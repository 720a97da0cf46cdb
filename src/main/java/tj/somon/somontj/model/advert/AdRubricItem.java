/*
 * Wraps one AdType as a FastAdapter list row that shows its title in the item_rubric layout,
 * through the same steps of getType, getLayoutRes, getViewHolder and bindView as the all-rubric
 * row.
 */
package tj.somon.somontj.model.advert;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;

public class AdRubricItem extends AbstractItem<AdRubricItem, AdRubricItem.ViewHolder> {

    private AdType type;

    public AdRubricItem(AdType type) {
        this.type = type;
    }

    @Override
    public int getType() {
        // This id differs from the one AdAllRubricItem returns, so one adapter treats the two as
        // different view types even though both fill a tv_rubric text view.
        return R.id.ad_rubric_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_rubric;
    }

    @Override
    public void bindView(ViewHolder viewHolder, List<Object> payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.tvRubric.setText(type.getTitle());
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public AdType getAdType() {
        return type;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rubric)
        public TextView tvRubric;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
