/*
 * Shows filter choices with icon and name, marking the one that CheckAdapter holds as selected.
 */
package com.vd.vdedit.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vd.vdedit.entity.FilterModel;

import java.util.List;

import self.odjoq.videl.R;

public class FilterAdapter extends CheckAdapter<FilterModel> {

    public FilterAdapter(List<FilterModel> filters) {
        super(R.layout.item_filter, filters);
    }

    @Override
    protected void convert(BaseViewHolder holder, FilterModel item) {
        ImageView icon = holder.getView(R.id.icon);
        icon.setImageResource(item.getIcon());
        holder.setText(R.id.name, item.getName());
        // The selected flag drives the row's look; checkItem redraws the rows whose flag changes.
        holder.itemView.setSelected(isChecked(item));
    }
}
