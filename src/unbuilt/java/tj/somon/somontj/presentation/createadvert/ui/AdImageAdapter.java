/*
 * Shows a list of AdImage entries in a RecyclerView, loads each picture with Glide, and reports
 * clicks, removals, drag starts and reorders to one ImageAdapterListening callback. The adapter
 * owns the list. add and addAll refresh the whole view, while removeItem, updateItem and
 * onItemMove notify only the affected positions. A long press on a row asks the listener to start
 * a drag, and each later step of that drag arrives through onItemMove from the
 * ItemTouchHelperAdapter contract.
 */
package tj.somon.somontj.presentation.createadvert.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tj.somon.somontj.R;
import tj.somon.somontj.model.AdImage;
import tj.somon.somontj.utils.ItemTouchHelperAdapter;

public class AdImageAdapter extends RecyclerView.Adapter<AdImageAdapter.Holder> implements ItemTouchHelperAdapter {

    private List<AdImage> items = new ArrayList<>();
    private ImageAdapterListening listening;

    public AdImageAdapter(ImageAdapterListening listening) {
        this.listening = listening;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        return new Holder(view, listening);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.bind(items.get(position));
        // A long press hands the holder to the listener to begin a drag and returns true, which
        // consumes the event so no ordinary click follows.
        holder.itemView.setOnLongClickListener(v -> {
            listening.onStartDrag(holder);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the item by swapping it one step at a time, so each entry between the two
        // positions shifts by one rather than trading places with it; for example, moving from 1
        // to 3 on [A,B,C,D] gives [A,C,B,D] and then [A,C,D,B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }

        // The view is told of the move before the listener receives the reordered list, and the
        // list passed is the adapter's own field; returning true reports the move as accepted.
        notifyItemMoved(fromPosition, toPosition);
        listening.onItemMoved(items);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // no-op
    }

    public void add(AdImage item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents rather than appending: the list is cleared before newItems is copied
     * in.
     */
    public void addAll(List<AdImage> newItems) {
        items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Null is ignored; otherwise only the first entry equal to item by equals is removed, and an
     * absent item changes nothing.
     */
    public void removeItem(AdImage item) {
        if (item == null) return;

        int position = items.indexOf(item);
        if (position != -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * index must lie in 0..size-1, or List.set throws IndexOutOfBoundsException; only that row is
     * redrawn.
     */
    void updateItem(int index, AdImage newItem) {
        items.set(index, newItem);
        notifyItemChanged(index);
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private ImageAdapterListening listening;

        @BindView(vigo.sdk.R.id.image)
        ImageView imageView;
        @BindView(R.id.fl_remove_btn)
        public View btnRemove;

        Holder(View itemView, ImageAdapterListening listening) {
            super(itemView);
            this.listening = listening;
            ButterKnife.bind(this, itemView);
        }

        void bind(AdImage item) {
            RequestManager glide = Glide.with(itemView.getContext());
            // Cancels any earlier Glide load on this recycled view first, so a previous item's
            // image cannot land in it.
            glide.clear(imageView);

            // Skips both the memory and disk caches, so every bind reloads the picture from
            // item.getUrl().
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            glide.load(item.getUrl())
                    .apply(options)
                    .into(imageView);

            // Listeners are set again on each bind so that clicks report the item shown now, not
            // the one the view first displayed.
            itemView.setOnClickListener(view -> {
                if (listening != null) {
                    listening.onItemClick(item);
                }
            });
            btnRemove.setOnClickListener(view -> {
                if (listening != null) {
                    listening.onItemRemove(item);
                }
            });
        }
    }

    /**
     * Callbacks from the adapter and its holders; onItemMoved receives the whole list in its new
     * order after each single move step.
     */
    public interface ImageAdapterListening {
         void onItemClick(AdImage item);
         void onItemMoved(List<AdImage> items);
         void onStartDrag(RecyclerView.ViewHolder viewHolder);
         void onItemRemove(AdImage adImage);
    }
}
