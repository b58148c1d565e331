// Stand-in for PhotoMovie (a renderer, not rebuilt): a photo, kept by its path.
package com.hw.photomovie.model;

public class PhotoData {
    public static final int STATE_LOCAL = 2;

    private final String path;

    public PhotoData(String path, int state) {
        this.path = path;
    }

    public String getUri() {
        return path;
    }
}
