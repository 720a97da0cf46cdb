/*
 * Adapter item that renders one HistoryLog entry as a list row for FastAdapter. withLog sets the
 * entry, bindView fills the row's date line, action and optional text, and unbindView clears the
 * texts when the row is recycled.
 */
package tj.somon.somontj.ui.personal.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.domain.entity.HistoryLog;
import tj.somon.somontj.utils.Views;

public class HistoryItem extends AbstractItem<HistoryItem, HistoryItem.ViewHolder> {

    /**
     * Set by withLog. bindView reads it without a null check, so it must be set before the item is
     * bound.
     */
    private HistoryLog mHistoryLog;

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        // Creation time, followed by ", " and the moderator only when the moderator is non-empty.
        holder.mDateTime.setText(mHistoryLog.getCreated() + (TextUtils.isEmpty(mHistoryLog.getModerator()) ? "" : ", " + mHistoryLog.getModerator()));
        holder.mTvAction.setText(mHistoryLog.getAction());
        final String text = mHistoryLog.getText();
        // Rows are reused, so visibility is set in both branches. Non-empty text is shown, and its
        // links are made clickable in the URL span color.
        if (!TextUtils.isEmpty(text)) {
            holder.mTvText.setVisibility(View.VISIBLE);
            holder.mTvText.setText(text);
            Views.linkify(holder.mTvText, true, ContextCompat.getColor(holder.itemView.getContext(),
                    R.color.urlspan_color));
        } else {
            holder.mTvText.setVisibility(View.GONE);
        }

    }

    @Override
    public void unbindView(@NonNull ViewHolder holder) {
        super.unbindView(holder);
        holder.mDateTime.setText(null);
        holder.mTvAction.setText(null);
        holder.mTvText.setText(null);
    }

    @NonNull
    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public HistoryItem withLog(HistoryLog historyLog) {
        this.mHistoryLog = historyLog;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.history_item;
    }

    @Override
    public int getType() {
        // Resource id used as the view type that tells these rows apart from other item kinds in
        // the adapter.
        return R.id.history_ad_item_id;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateTime) TextView mDateTime;
        @BindView(R.id.tvAction) TextView mTvAction;
        @BindView(R.id.tvText) TextView mTvText;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
