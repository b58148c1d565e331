/*
 * Shows each photo of the list as an image decoded straight from its file path on every bind.
 */
package com.vd.vdedit.adapter;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.hw.photomovie.model.PhotoData;

import java.util.List;

import self.odjoq.videl.R;

public class PicAdapter extends BaseQuickAdapter<PhotoData, BaseViewHolder> {

    public PicAdapter(List<PhotoData> photos) {
        super(R.layout.item_pic, photos);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoData item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, one sixteenth of the pixels; e.g. a
        // 4000x3000 photo loads as 1000x750.
        options.inSampleSize = 4;
        ImageView image = holder.getView(R.id.image);
        // decodeFile returns null when the file can't be decoded, which leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(item.getUri(), options));
    }
}
