package com.vd.vdedit.adapter;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import g.c.a.e.b;

import java.util.List;

import self.odjoq.videl.R;

public class PicAdapter extends BaseQuickAdapter<b, BaseViewHolder> {

    public PicAdapter(List<b> photos) {
        super(R.layout.item_pic, photos);
    }

    @Override
    protected void convert(BaseViewHolder holder, b item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        ImageView image = holder.getView(R.id.image);
        image.setImageBitmap(BitmapFactory.decodeFile(item.getPath(), options));
    }
}
