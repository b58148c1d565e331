/*
 * Offers a fixed list of seven photo movie transitions, each a TurnModel pairing a label with a
 * PhotoMovieType; the selected one is tracked by CheckAdapter and read back through the item's
 * type.
 */
package com.vd.vdedit.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vd.vdedit.entity.TurnModel;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

import java.util.Arrays;

import self.odjoq.videl.R;

public class TurnAdapter extends CheckAdapter<TurnModel> {

    public TurnAdapter() {
        // Arrays.asList gives a fixed-size list, so items can't be added to or removed from this
        // adapter's data.
        super(R.layout.item_turn, Arrays.asList(
                new TurnModel("左右平移", PhotoMovieType.HORIZONTAL_TRANS),
                new TurnModel("上下平移", PhotoMovieType.VERTICAL_TRANS),
                new TurnModel("缩放", PhotoMovieType.SCALE),
                new TurnModel("缩放平移", PhotoMovieType.SCALE_TRANS),
                new TurnModel("渐变", PhotoMovieType.GRADIENT),
                new TurnModel("融化", PhotoMovieType.THAW),
                new TurnModel("窗口", PhotoMovieType.WINDOW)));
    }

    @Override
    protected void convert(BaseViewHolder holder, TurnModel item) {
        holder.setText(R.id.name, item.getName());
        holder.itemView.setSelected(isChecked(item));
    }
}
