// Stand-in for PhotoMovie (a renderer, not rebuilt): the movie factory and its transition types.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovieFactory {
    public enum PhotoMovieType { HORIZONTAL_TRANS, VERTICAL_TRANS, SCALE, SCALE_TRANS, GRADIENT, THAW, WINDOW }

    // Raw like PhotoMovie's own factory, so Kotlin callers need no type argument
    public static PhotoMovie generatePhotoMovie(PhotoSource source, PhotoMovieType type) {
        return new PhotoMovie<>(source, type);
    }
}
