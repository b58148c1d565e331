// Stand-in for PhotoMovie (a renderer, not rebuilt): a photo source, a copy of the photo list.
package com.hw.photomovie.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoSource {
    private final List<PhotoData> photos;

    public PhotoSource(List<? extends PhotoData> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public List<PhotoData> getSourceData() {
        return photos;
    }
}
