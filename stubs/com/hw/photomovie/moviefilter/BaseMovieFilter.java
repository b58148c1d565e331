// Stand-in for PhotoMovie (a renderer, not rebuilt): a named filter.
package com.hw.photomovie.moviefilter;

public class BaseMovieFilter {
    private final String name;

    public BaseMovieFilter(String name) {
        this.name = name;
    }
}
