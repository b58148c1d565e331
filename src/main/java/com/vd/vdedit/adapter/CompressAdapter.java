/*
 * Lists the videos being compressed, each with a progress text; updateProgress stores a value for
 * one index and redraws that row.
 */
package com.vd.vdedit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vd.vdedit.entity.MediaModel;

import java.util.List;

import self.odjoq.videl.R;

public class CompressAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    private final Integer[] progress; // per index; null until its compression starts

    public CompressAdapter(List<MediaModel> videos) {
        super(R.layout.item_compress, videos);
        // One slot per item of the list given at construction, all starting null.
        progress = new Integer[getData().size()];
    }

    /**
     * index is the row's position; p is a percentage, with 100 meaning done and -100 meaning
     * failed.
     */
    public void updateProgress(int index, int p) {
        progress[index] = p;
        notifyItemChanged(index);
    }

    @Override
    protected void convert(BaseViewHolder holder, MediaModel item) {
        Integer p = progress[getData().indexOf(item)];
        holder.setText(R.id.name, item.getName());
        // null shows nothing, 100 the done text, -100 the failed text, and any other value as a
        // percentage, e.g. 42 shows 42%.
        holder.setText(R.id.progress, p == null ? "" : p == 100 ? "完成" : p == -100 ? "失败" : p + "%");
    }
}
