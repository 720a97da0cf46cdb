/*
 * Shows one saved search as a FastAdapter list row. bindView turns the model's attributes into
 * grey titles and bold values, builds a bold result label followed by the total ad count and any
 * new-ad count, renders both as HTML through Strings.fromHtml, and sets the notification switch
 * from the model's push flag. withSearch must be called before the row is bound. The nested
 * ViewHolder gets its four views through ButterKnife, and the remove button is bound but not used
 * here.
 */
package tj.somon.somontj.ui.favorites.search;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Joiner;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.domain.favorites.searches.Attribute;
import tj.somon.somontj.domain.favorites.searches.SavedSearchModel;
import tj.somon.somontj.utils.Strings;

public class SavedSearchItem extends AbstractItem<SavedSearchItem, SavedSearchItem.ViewHolder> {

    /**
     * Set through withSearch; bindView reads it without a null check, so it must be set before the
     * row is bound.
     */
    private SavedSearchModel mSearchModel;

    @Override
    public ViewHolder getViewHolder(final View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        Context context = holder.itemView.getContext();

        StringBuilder wordsBuilder = new StringBuilder();
        for (Attribute attribute : mSearchModel.getTitles()) {
            // Each attribute becomes a grey "Title: " followed by its values in bold black and a
            // line break, so every attribute takes its own line.
            wordsBuilder.append("<font color=\"#888888\">").append(attribute.getTitle()).append(": ").append("</font>");
            List<String> fragmentValues = attribute.getValues();
            // Values are joined with ", ", so ["1", "2"] gives "1, 2"; an empty value list leaves
            // an empty bold part after the title.
            String fragment = Joiner.on(", ").join(fragmentValues);
            wordsBuilder.append("<font color=\"#000000\"><b>").append(fragment).append("</b></font><br>");
        }
        Spanned wordsText = Strings.fromHtml(wordsBuilder.toString());
        holder.mTvWords.setText(wordsText);

        StringBuilder showResultBuilder = new StringBuilder();
        showResultBuilder.append("<b>").append(context.getString(R.string.favorite_search_show_result)).append("</b>");
        showResultBuilder.append(" ");
        // With a total of 120 and 5 new ads, the text reads as the bold label, then "(120 + 5)"
        // with the count and the parentheses in grey and the "+ 5" in default colour.
        showResultBuilder.append("<font color=\"#888888\">(")
                .append(String.valueOf(mSearchModel.getTotalAvertCount()))
                .append("</font>");
        // The "+ n" part appears only when the new count is above zero; with 0 new ads the result
        // is just "(120)".
        if (mSearchModel.getNewCount() > 0) {
            showResultBuilder.append(" + ").append(String.valueOf(mSearchModel.getNewCount()));
        }
        showResultBuilder.append("<font color=\"#888888\">)</font>");
        Spanned showResultHtml = Strings.fromHtml(showResultBuilder.toString());
        holder.mTvShowResult.setText(showResultHtml);

        holder.mSwNotification.setChecked(mSearchModel.isPushActive());
    }

    @Override
    public void unbindView(ViewHolder holder) {
        super.unbindView(holder);
        // Clears both texts so a recycled holder does not show the previous search before it is
        // bound again.
        holder.mTvWords.setText(null);
        holder.mTvShowResult.setText(null);
    }

    public SavedSearchItem withSearch(SavedSearchModel searchModel) {
        mSearchModel = searchModel;
        return this;
    }

    public SavedSearchModel getSearchModel() {
        return mSearchModel;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.saved_search_item;
    }

    @Override
    public int getType() {
        // Resource id FastAdapter uses to tell this item type from other item types in the same
        // adapter.
        return R.id.saved_search_item_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvWords)
        TextView mTvWords;

        @BindView(R.id.tvShowResult)
        TextView mTvShowResult;

        @BindView(R.id.ibRemove)
        ImageButton mIbRemove;

        @BindView(R.id.swNotification)
        SwitchCompat mSwNotification;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; a view missing from the layout fails here
            // rather than at first use.
            ButterKnife.bind(this, itemView);
        }
    }
}
