package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for Groupie's GroupieViewHolder: holds the bound item and forwards row clicks. */
public class GroupieViewHolder extends RecyclerView.ViewHolder {
    private Item<?> item;

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    void bind(@NonNull Item<?> item, OnItemClickListener listener) {
        this.item = item;
        if (listener != null && item.isClickable()) {
            itemView.setOnClickListener(v -> {
                if (this.item != null) listener.onItemClick(this.item, v);
            });
        } else {
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
        }
    }

    void unbind() {
        item = null;
        itemView.setOnClickListener(null);
    }

    public Item<?> getItem() {
        return item;
    }

    @NonNull
    public View getRoot() {
        return itemView;
    }
}
