/*
 * Collects picked media for one request code; isPicker turns true once addData has run, even for
 * an empty list.
 */
package com.vd.vdedit.entity;

import java.util.ArrayList;

public class PickerMediaResult {
    private final int requestCode;
    private final ArrayList<MediaModel> resultData = new ArrayList<>();
    private boolean picker;

    public PickerMediaResult(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * Appends to earlier data instead of replacing it.
     */
    public void addData(ArrayList<MediaModel> data) {
        resultData.addAll(data);
        picker = true;
    }

    public boolean isPicker() {
        return picker;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
