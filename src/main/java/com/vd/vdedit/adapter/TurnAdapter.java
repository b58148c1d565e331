package com.vd.vdedit.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vd.vdedit.entity.TurnModel;

import g.c.a.b.b_2;

import java.util.Arrays;

import self.odjoq.videl.R;

public class TurnAdapter extends CheckAdapter<TurnModel> {

    public TurnAdapter() {
        super(R.layout.item_turn, Arrays.asList(
                new TurnModel("左右平移", b_2.HORIZONTAL_TRANS),
                new TurnModel("上下平移", b_2.VERTICAL_TRANS),
                new TurnModel("缩放", b_2.SCALE),
                new TurnModel("缩放平移", b_2.SCALE_TRANS),
                new TurnModel("渐变", b_2.GRADIENT),
                new TurnModel("融化", b_2.THAW),
                new TurnModel("窗口", b_2.WINDOW)));
    }

    @Override
    protected void convert(BaseViewHolder holder, TurnModel item) {
        holder.setText(R.id.name, item.getName());
        holder.itemView.setSelected(isChecked(item));
    }
}
