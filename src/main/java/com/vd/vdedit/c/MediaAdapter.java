/*
 * Shows a list of videos, each row with a thumbnail made from the file, its name and an options
 * button. Taps on the row and on options go to ItemListener with the row's current adapter
 * position. setData swaps the whole list and redraws every row.
 */
package com.vd.vdedit.c;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vd.vdedit.entity.MediaModel;

import java.util.ArrayList;

import self.odjoq.videl.R;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    public interface ItemListener {
        void onItemClick(int position);

        void onItemOptionsClick(int position);
    }

    private final ItemListener listener;
    /**
     * Starts empty so getItemCount is 0 before setData; setData keeps the caller's list itself.
     */
    private ArrayList<MediaModel> data = new ArrayList<>();

    public MediaAdapter(ItemListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<MediaModel> list) {
        data = list;
        notifyDataSetChanged();
    }

    /**
     * Returns Object, so callers cast to MediaModel.
     */
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media, parent, false));
        // The handlers are set once per holder and read the position at click time, so a reused or
        // moved row reports where it is now; getBindingAdapterPosition gives NO_POSITION (-1) when
        // the holder isn't bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getBindingAdapterPosition()));
        holder.options.setOnClickListener(v -> listener.onItemOptionsClick(holder.getBindingAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MediaModel item = data.get(position);
        holder.name.setText(item.getName());
        Bitmap thumb = null;
        try {
            // Reads the file during bind, on the main thread; it returns null when no frame can be
            // made.
            thumb = ThumbnailUtils.createVideoThumbnail(item.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (RuntimeException e) {
            // an unreadable video (or one without size metadata) keeps the colour placeholder
        }
        // A null thumb clears the image, so a recycled row doesn't keep another video's frame.
        holder.thumb.setImageBitmap(thumb);
    }

    /**
     * Looks up the three child views once per row, so binds don't search the view tree.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        final View options;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.thumb);
            name = view.findViewById(R.id.name);
            options = view.findViewById(R.id.options);
        }
    }
}
