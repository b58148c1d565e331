// Stand-in for PhotoMovie (a renderer, not rebuilt): the player; it reports prepare and play state, drawing nothing.
package com.hw.photomovie;

import android.content.Context;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import com.hw.photomovie.timer.IMovieTimer;

/**
 * prepare reports every photo ready at once and never calls onPreparing, unlike the library, which
 * loads the photos first; start and pause only flip the isPlaying flag, and music and loop are
 * just stored.
 */
public class PhotoMoviePlayer {
    public interface OnPreparedListener {
        void onPrepared(PhotoMoviePlayer player, int prepared, int total);

        void onError(PhotoMoviePlayer player);

        void onPreparing(PhotoMoviePlayer player, float progress);
    }

    private GLSurfaceMovieRenderer renderer;
    private IMovieTimer.MovieListener movieListener;
    private boolean loop;
    private OnPreparedListener preparedListener;
    private PhotoMovie<?> movie;
    private String musicPath;
    private boolean playing;

    public PhotoMoviePlayer(Context context) {
    }

    public void setMovieRenderer(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMovieListener(IMovieTimer.MovieListener movieListener) {
        this.movieListener = movieListener;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setOnPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setDataSource(PhotoMovie<?> movie) {
        this.movie = movie;
        renderer.setPhotoMovie(movie);
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    public void prepare() {
        if (movie == null || movie.getPhotoSource().getSourceData().isEmpty()) {
            preparedListener.onError(this);
            return;
        }
        int count = movie.getPhotoSource().getSourceData().size();
        preparedListener.onPrepared(this, count, count);
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }
}
