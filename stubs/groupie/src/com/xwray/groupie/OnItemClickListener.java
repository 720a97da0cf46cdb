package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;

/** Stand-in for Groupie's OnItemClickListener: a tap on an adapter row. */
public interface OnItemClickListener {
    void onItemClick(@NonNull Item<?> item, @NonNull View view);
}
