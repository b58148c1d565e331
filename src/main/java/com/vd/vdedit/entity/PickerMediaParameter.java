/*
 * Options for the media picker, set by chaining picture() or video(), min, max and requestCode,
 * and passed to PickerMediaActivity as a Parcelable extra. Without any calls it asks for exactly
 * one image.
 */
package com.vd.vdedit.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PickerMediaParameter implements Parcelable {
    private boolean video;
    /**
     * min and max both default to 1, so the picker needs and allows one item unless told
     * otherwise.
     */
    private int min = 1;
    private int max = 1;
    private int requestCode;
    private ArrayList<MediaModel> pickerData = new ArrayList<>();

    public PickerMediaParameter() {
    }

    protected PickerMediaParameter(Parcel in) {
        // Must mirror writeToParcel: the flag as an int, three ints, then the typed list.
        video = in.readInt() == 1;
        min = in.readInt();
        max = in.readInt();
        requestCode = in.readInt();
        // Each MediaModel is rebuilt through its CREATOR.
        pickerData = in.createTypedArrayList(MediaModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(video ? 1 : 0);
        dest.writeInt(min);
        dest.writeInt(max);
        dest.writeInt(requestCode);
        dest.writeTypedList(pickerData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerMediaParameter> CREATOR = new Creator<PickerMediaParameter>() {
        @Override
        public PickerMediaParameter createFromParcel(Parcel in) {
            return new PickerMediaParameter(in);
        }

        @Override
        public PickerMediaParameter[] newArray(int size) {
            return new PickerMediaParameter[size];
        }
    };

    /**
     * Each setter returns this so calls chain, e.g. new
     * PickerMediaParameter().video().min(2).max(2).
     */
    public PickerMediaParameter picture() {
        video = false;
        return this;
    }

    public PickerMediaParameter video() {
        video = true;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public boolean isVideo() {
        return video;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns the field's own list, so changes to it show up here.
     */
    public ArrayList<MediaModel> getPickerData() {
        return pickerData;
    }
}
