// Stand-in for PhotoMovie (a renderer, not rebuilt): the movie timer's listener.
package com.hw.photomovie.timer;

public interface IMovieTimer {
    interface MovieListener {
        void onMovieStarted();

        void onMoviedPaused();

        void onMovieResumed();

        void onMovieUpdate(int elapsedTime);

        void onMovieEnd();
    }
}
