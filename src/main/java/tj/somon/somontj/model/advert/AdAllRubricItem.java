/*
 * Wraps one AdType as a FastAdapter list row that shows its title in the item_all_rubric layout.
 * The adapter takes the view-type id from getType, inflates getLayoutRes, builds a holder through
 * getViewHolder and then calls bindView, which writes the title. getAdType hands the wrapped type
 * back to callers.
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

public class AdAllRubricItem extends AbstractItem<AdAllRubricItem, AdAllRubricItem.ViewHolder> {

    private AdType type;

    public AdAllRubricItem(AdType type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return R.id.ad_all_rubric_item_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_all_rubric;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);
        // The title is read on every bind, so a null type fails here rather than in the
        // constructor.
        holder.tvRubric.setText(type.getTitle());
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
