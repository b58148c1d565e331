// Stand-in for PhotoMovie (a renderer, not rebuilt): a renderer holding its movie and filter.
package com.hw.photomovie.render;

import com.hw.photomovie.PhotoMovie;
import com.hw.photomovie.moviefilter.BaseMovieFilter;

public class GLSurfaceMovieRenderer {
    private PhotoMovie<?> movie;
    private BaseMovieFilter filter;

    public GLSurfaceMovieRenderer() {
    }

    public GLSurfaceMovieRenderer(GLSurfaceMovieRenderer other) {
        movie = other.movie;
        filter = other.filter;
    }

    public void setPhotoMovie(PhotoMovie<?> movie) {
        this.movie = movie;
    }

    public PhotoMovie<?> getPhotoMovie() {
        return movie;
    }

    public void setMovieFilter(BaseMovieFilter filter) {
        this.filter = filter;
    }
}
