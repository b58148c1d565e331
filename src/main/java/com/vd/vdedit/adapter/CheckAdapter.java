/*
 * Keeps one selected position for a list adapter, which subclasses read in convert to give the
 * selected row its selected look.
 */
package com.vd.vdedit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

// Single selection shared by FilterAdapter and TurnAdapter; the first item starts selected.
abstract class CheckAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int selected;

    CheckAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false when the position is already selected; otherwise redraws the old and the new
     * rows, e.g. going from 0 to 3 refreshes rows 0 and 3.
     */
    public boolean checkItem(int position) {
        if (position == selected) return false;
        notifyItemChanged(selected);
        selected = position;
        notifyItemChanged(position);
        return true;
    }

    /**
     * Finds the item's index with equals and compares it to the selected position.
     */
    boolean isChecked(T item) {
        return getData().indexOf(item) == selected;
    }
}
