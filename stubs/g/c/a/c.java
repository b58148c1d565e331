// Stand-in for PhotoMovie (a renderer, not rebuilt): the player; it reports prepare and play state, drawing nothing.
package g.c.a;

import android.content.Context;
import g.c.a.k.a.a_2;

public class c {
    public interface f_2 {
        void a(c player, int prepared, int total);

        void b(c player);

        void c(c player, float progress);
    }

    private com.hw.photomovie.render.b renderer;
    private a_2 movieListener;
    private boolean loop;
    private f_2 preparedListener;
    private a<?> movie;
    private String musicPath;
    private boolean playing;

    public c(Context context) {
    }

    public void y(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    public void x(a_2 movieListener) {
        this.movieListener = movieListener;
    }

    public void w(boolean loop) {
        this.loop = loop;
    }

    public void A(f_2 preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void v(a<?> movie) {
        this.movie = movie;
        renderer.k(movie);
    }

    public void z(String musicPath) {
        this.musicPath = musicPath;
    }

    public void p() {
        if (movie == null || movie.f().getPhotos().isEmpty()) {
            preparedListener.b(this);
            return;
        }
        int count = movie.f().getPhotos().size();
        preparedListener.a(this, count, count);
    }

    public void C() {
        playing = true;
    }

    public void o() {
        playing = false;
    }

    public void D() {
        playing = false;
    }

    public boolean l() {
        return playing;
    }
}
