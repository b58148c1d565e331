/*
 * Pairs a transition's display name with the PhotoMovieType it stands for, as listed by
 * TurnAdapter.
 */
package com.vd.vdedit.entity;

import com.hw.photomovie.PhotoMovieFactory.PhotoMovieType;

public class TurnModel {
    private final String name;
    private final PhotoMovieType type;

    public TurnModel(String name, PhotoMovieType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public PhotoMovieType getType() {
        return type;
    }
}
