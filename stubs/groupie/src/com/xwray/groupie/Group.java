package com.xwray.groupie;

import androidx.annotation.NonNull;

/** Stand-in for Groupie's Group: a block of adapter rows (an Item is a group of one). */
public interface Group {
    int getItemCount();

    @NonNull Item getItem(int position);

    int getPosition(@NonNull Item item);
}
