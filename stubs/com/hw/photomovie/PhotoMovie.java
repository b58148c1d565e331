// Stand-in for PhotoMovie (a renderer, not rebuilt): a movie: its photo source and transition.
package com.hw.photomovie;

import com.hw.photomovie.model.PhotoSource;

public class PhotoMovie<T> {
    private final PhotoSource source;
    private final PhotoMovieFactory.PhotoMovieType transition;

    PhotoMovie(PhotoSource source, PhotoMovieFactory.PhotoMovieType transition) {
        this.source = source;
        this.transition = transition;
    }

    public PhotoSource getPhotoSource() {
        return source;
    }
}
