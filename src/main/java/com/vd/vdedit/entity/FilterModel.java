/*
 * Pairs a filter's display name with its icon resource; getAlbumModel builds the four choices, and
 * initFilter maps an icon back to a movie filter built from the matching entry's name.
 */
package com.vd.vdedit.entity;

import com.hw.photomovie.moviefilter.BaseMovieFilter;

import java.util.ArrayList;

import self.odjoq.videl.R;

public class FilterModel {
    private final String name;
    private final int icon;

    public FilterModel(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public static ArrayList<FilterModel> getAlbumModel() {
        ArrayList<FilterModel> list = new ArrayList<>();
        list.add(new FilterModel("原图", R.mipmap.filter_none));
        list.add(new FilterModel("黑白", R.mipmap.filter_gray));
        list.add(new FilterModel("暖色", R.mipmap.filter_warm));
        list.add(new FilterModel("冷色", R.mipmap.filter_cool));
        return list;
    }

    public static BaseMovieFilter initFilter(int icon) {
        // The no-filter icon yields null, as does an icon matching no entry.
        if (icon == R.mipmap.filter_none) {
            return null;
        }
        // Scans a fresh list on every call, matching by icon id; the first entry with that icon
        // wins.
        for (FilterModel model : getAlbumModel()) {
            if (model.icon == icon) {
                // Passes the matching entry's name to the filter, e.g. the filter_gray icon builds
                // a filter from the gray entry's name.
                return new BaseMovieFilter(model.name);
            }
        }
        return null;
    }
}
