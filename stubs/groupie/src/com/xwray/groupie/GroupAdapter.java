package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Groupie's GroupAdapter: a RecyclerView adapter over a list of groups. Rows are the
 * groups' items in order; update() diffs old and new rows with DiffUtil.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {
    private final List<Group> groups = new ArrayList<>();
    private final Map<Integer, Item<?>> itemForViewType = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private int spanCount = 1;
    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            try {
                return getItem(position).getSpanSize(spanCount, position);
            } catch (IndexOutOfBoundsException e) {
                return spanCount;
            }
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @NonNull
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void add(int index, @NonNull Group group) {
        int start = 0;
        for (int i = 0; i < index; i++) start += groups.get(i).getItemCount();
        groups.add(index, group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group g : newGroups) {
            groups.add(g);
            count += g.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    public void remove(@NonNull Group group) {
        int index = groups.indexOf(group);
        if (index < 0) return;
        int start = 0;
        for (int i = 0; i < index; i++) start += groups.get(i).getItemCount();
        groups.remove(index);
        notifyItemRangeRemoved(start, group.getItemCount());
    }

    public void clear() {
        groups.clear();
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return groups.size();
    }

    /** Replaces all groups, telling the RecyclerView only what changed. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        update(newGroups, true);
    }

    public void update(@NonNull Collection<? extends Group> newGroups, boolean detectMoves) {
        final List<Item<?>> oldItems = flatten(groups);
        final List<Item<?>> newItems = flatten(newGroups);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPos, int newPos) {
                return newItems.get(newPos).isSameAs(oldItems.get(oldPos));
            }

            @Override
            public boolean areContentsTheSame(int oldPos, int newPos) {
                return newItems.get(newPos).hasSameContentAs(oldItems.get(oldPos));
            }

            @Override
            public Object getChangePayload(int oldPos, int newPos) {
                return oldItems.get(oldPos).getChangePayload(newItems.get(newPos));
            }
        }, detectMoves);
        groups.clear();
        groups.addAll(newGroups);
        result.dispatchUpdatesTo(this);
    }

    private static List<Item<?>> flatten(Collection<? extends Group> source) {
        List<Item<?>> items = new ArrayList<>();
        for (Group g : source) {
            for (int i = 0; i < g.getItemCount(); i++) items.add(g.getItem(i));
        }
        return items;
    }

    @NonNull
    public Item getItem(int position) {
        int offset = 0;
        for (Group g : groups) {
            int count = g.getItemCount();
            if (position < offset + count) return g.getItem(position - offset);
            offset += count;
        }
        throw new IndexOutOfBoundsException("No item at " + position + ", count " + offset);
    }

    public int getAdapterPosition(@NonNull Item item) {
        int offset = 0;
        for (Group g : groups) {
            int p = g.getPosition(item);
            if (p >= 0) return offset + p;
            offset += g.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group g : groups) count += g.getItemCount();
        return count;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        Item<?> item = getItem(position);
        int type = item.getViewType();
        itemForViewType.put(type, item);
        return type;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item<?> item = itemForViewType.get(viewType);
        if (item == null) {
            for (int i = 0; i < getItemCount() && item == null; i++) {
                if (getItem(i).getViewType() == viewType) item = getItem(i);
            }
        }
        if (item == null) throw new IllegalStateException("No item for view type " + viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        Item item = getItem(position);
        holder.bind(item, onItemClickListener);
        item.bind(holder, position, payloads);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewRecycled(@NonNull VH holder) {
        Item item = holder.getItem();
        if (item != null) item.unbind(holder);
        holder.unbind();
    }
}
