// Stand-in for PhotoMovie (a renderer, not rebuilt): a named filter.
package com.hw.photomovie.filter;

public class a {
    private final String name;

    public a(String name) {
        this.name = name;
    }
}
