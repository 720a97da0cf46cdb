/*
 * Shows one category name followed by its ad count as a single styled line, with name and count in
 * different colors. Each item keeps one SpannableStringBuilder and reuses it on every bind, so
 * bindView clears it before appending. getCategoryId exposes the id the item was built with.
 */
package tj.somon.somontj.ui.listing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;

public class CategoryCounterViewModel extends AbstractItem<CategoryCounterViewModel, CategoryCounterViewModel.CategoryCounterViewHolder> {

    private int mCategoryId;

    private int mCount;

    private String mName;

    /**
     * Reused across binds; without the clear in bindView each rebind would append another copy of
     * the text.
     */
    private SpannableStringBuilder sb = new SpannableStringBuilder();

    public CategoryCounterViewModel(int categoryId, String name, int count) {
        mCategoryId = categoryId;
        mName = name;
        mCount = count;
    }

    @Override
    public void bindView(CategoryCounterViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        sb.clear();

        Context context = holder.itemView.getContext();
        int textColor = ContextCompat.getColor(context, R.color.adlist_category_text_color);
        int counterColor = ContextCompat.getColor(context, R.color.adlist_category_counter_text_color);
        // The name spans cover offsets 0 up to the name length, so "Cars" gets its color and
        // medium typeface on characters 0 to 3; mName must be non-null or length() throws.
        sb.append(mName).setSpan(new ForegroundColorSpan(textColor), 0, mName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sb.setSpan(new TypefaceSpan("sans-serif-medium"), 0, mName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The space keeps the count on the same line as the name's last word.
        sb.append("\u00A0"); //Non-breakable space

        // Start offset of the count: for "Cars" it is 5 (four letters plus the space), so a count
        // of 42 gets the counter color on offsets 5 to 7.
        int length = sb.length();
        sb.append(String.valueOf(mCount))
                .setSpan(new ForegroundColorSpan(counterColor), length, sb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.mTvText.setText(sb);
    }

    @Override
    public void unbindView(CategoryCounterViewHolder holder) {
        super.unbindView(holder);

        // Drops the spanned text so the recycled view does not show another category's name.
        holder.mTvText.setText(null);
    }

    @Override
    public CategoryCounterViewHolder getViewHolder(View v) {
        return new CategoryCounterViewHolder(v);
    }

    static class CategoryCounterViewHolder extends RecyclerView.ViewHolder {

        @BindView(android.R.id.text1)
        TextView mTvText;

        public CategoryCounterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    public int getCategoryId() {
        return mCategoryId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_category_counter;
    }

    @Override
    public int getType() {
        return R.id.rvCategoryCounters;
    }

}
