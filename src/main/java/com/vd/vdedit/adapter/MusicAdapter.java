/*
 * Lists audio files and lets at most one be selected; each tap updates the selection, redraws the
 * list and reports the new selection, possibly null, to the listener.
 */
package com.vd.vdedit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vd.vdedit.entity.MediaModel;

import java.util.List;

import self.odjoq.videl.R;

public class MusicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    public interface OnSelectListener {
        void onSelect(MediaModel selected);
    }

    /**
     * Matched by reference, not equals, both in the click handler and in convert.
     */
    private MediaModel selected;
    private OnSelectListener listener;

    public MusicAdapter(List<MediaModel> audios) {
        super(R.layout.item_music, audios);
        // Tapping the selected item clears the selection.
        setOnItemClickListener((adapter, view, position) -> {
            MediaModel item = getItem(position);
            selected = item == selected ? null : item;
            // Redraws every row, since the position of the previous selection isn't kept.
            notifyDataSetChanged();
            // The listener may be unset; onSelect receives null when the tap cleared the
            // selection.
            if (listener != null) listener.onSelect(selected);
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        holder.setText(R.id.name, item.getName());
        holder.itemView.setSelected(item == selected);
    }
}
