package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Groupie's Item: one adapter row. It names its layout, makes its view holder and binds
 * it; isSameAs/hasSameContentAs/getChangePayload drive the adapter's DiffUtil updates.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    private static final AtomicLong NEXT_ID = new AtomicLong(-1);
    private final long id;

    public Item() {
        this(NEXT_ID.getAndDecrement());
    }

    public Item(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @LayoutRes
    public abstract int getLayout();

    /** A plain GroupieViewHolder unless the item makes its own, as the library's Item does. */
    @NonNull
    @SuppressWarnings("unchecked")
    public VH createViewHolder(@NonNull View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }

    public abstract void bind(@NonNull VH viewHolder, int position);

    public void bind(@NonNull VH viewHolder, int position, @NonNull List<Object> payloads) {
        bind(viewHolder, position);
    }

    public void unbind(@NonNull VH viewHolder) {
    }

    public int getViewType() {
        return getLayout();
    }

    public int getSpanSize(int spanCount, int position) {
        return spanCount;
    }

    public boolean isClickable() {
        return true;
    }

    public boolean isSameAs(@NonNull Item<?> other) {
        return getViewType() == other.getViewType() && getId() == other.getId();
    }

    public boolean hasSameContentAs(@NonNull Item<?> other) {
        return equals(other);
    }

    @Nullable
    public Object getChangePayload(@NonNull Item<?> newItem) {
        return null;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has one position, asked " + position);
        return this;
    }

    @Override
    public int getPosition(@NonNull Item item) {
        return item == this ? 0 : -1;
    }
}
