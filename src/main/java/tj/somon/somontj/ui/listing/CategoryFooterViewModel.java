/*
 * Footer row of a category list that shows either a collapse or a show-all control. The expanded
 * flag is fixed in the constructor, which picks the arrow drawable and label once. bindView only
 * applies them, tinting the arrow with the category text color. isExpanded exposes the state the
 * footer was created for.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;

class CategoryFooterViewModel extends AbstractItem<CategoryFooterViewModel, CategoryFooterViewModel.CategoryFooterViewHolder> {

    private final boolean mExpanded;
    private final int mArrowResId;
    private final int mTextResId;

    public CategoryFooterViewModel(boolean expanded) {
        mExpanded = expanded;
        // Expanded gives an upward arrow with the collapse label; collapsed gives a downward arrow
        // with the show-all label.
        if (expanded) {
            mArrowResId = R.drawable.ic_arrow_upward_24dp;
            mTextResId = R.string.category_list_expand_collapse;
        } else {
            mArrowResId = R.drawable.ic_arrow_downward_24dp;
            mTextResId = R.string.category_list_expand_show_all;
        }
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void bindView(CategoryFooterViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        final Context context = holder.itemView.getContext();

        // The tint uses the same color resource as the category names in the counter rows.
        holder.mIvExpand.setColorFilter(ContextCompat.getColor(context, R.color.adlist_category_text_color));
        holder.mIvExpand.setImageResource(mArrowResId);
        holder.mTvExpand.setText(mTextResId);
    }

    @Override
    public CategoryFooterViewHolder getViewHolder(View v) {
        return new CategoryFooterViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_footer;
    }

    @Override
    public int getType() {
        // The label's view id serves as this item's view-type key, separating footers from other
        // item types in the adapter.
        return R.id.tvExpand;
    }

    static class CategoryFooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvExpand)
        TextView mTvExpand;
        @BindView(R.id.ivExpand)
        ImageView mIvExpand;

        public CategoryFooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

}
