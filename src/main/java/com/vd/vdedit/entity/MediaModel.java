/*
 * Immutable description of a media file, holding its path, name, display texts for size and
 * duration, duration in milliseconds and pixel size. As a Parcelable it travels in intent extras,
 * e.g. between the picker and its caller.
 */
package com.vd.vdedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaModel implements Parcelable {
    private final String path;
    private final String name;
    /**
     * Already formatted for display, e.g. 1.5MB.
     */
    private final String size;
    /**
     * Display text such as 01:05; durationV holds the raw milliseconds.
     */
    private final String duration;
    private final long durationV;
    /**
     * width and height are 0 when unknown, as for audio rows or unreadable files.
     */
    private final int width;
    private final int height;

    public MediaModel(String path, String name, String size, String duration, long durationV, int width, int height) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.duration = duration;
        this.durationV = durationV;
        this.width = width;
        this.height = height;
    }

    protected MediaModel(Parcel in) {
        // Reads in exactly the order writeToParcel writes: four strings, a long, two ints;
        // changing one side alone garbles every later field.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(duration);
        dest.writeLong(durationV);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationV() {
        return durationV;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
