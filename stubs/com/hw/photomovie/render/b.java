// Stand-in for PhotoMovie (a renderer, not rebuilt): a renderer holding its movie and filter.
package com.hw.photomovie.render;

import com.hw.photomovie.filter.a;

public class b {
    private g.c.a.a<?> movie;
    private a filter;

    public b() {
    }

    public b(b other) {
        movie = other.movie;
        filter = other.filter;
    }

    public void k(g.c.a.a<?> movie) {
        this.movie = movie;
    }

    public g.c.a.a<?> getMovie() {
        return movie;
    }

    public void s(a filter) {
        this.filter = filter;
    }
}
