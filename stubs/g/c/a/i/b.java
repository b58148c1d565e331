// Stand-in for PhotoMovie (a renderer, not rebuilt): the recorder; it checks the movie and the output file and reports progress, writing no frames.
package g.c.a.i;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.FileOutputStream;

public class b {
    public interface c {
        void a(int recorded, int total);

        void b(boolean success);
    }

    private String outputPath;
    private String musicPath;
    private com.hw.photomovie.render.b renderer;
    private Exception error;

    public b(Context context) {
    }

    public void b(int width, int height, int bitRate, int fps, int iFrameInterval, String path) {
        outputPath = path;
    }

    public void k(String musicPath) {
        this.musicPath = musicPath;
    }

    public void j(com.hw.photomovie.render.b renderer) {
        this.renderer = renderer;
    }

    public void l(c listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int total;
            try {
                total = renderer.getMovie().f().getPhotos().size();
                if (total == 0) throw new IllegalStateException("The movie has no photos");
                new FileOutputStream(outputPath, true).close();
            } catch (Exception e) {
                error = e;
                listener.b(false);
                return;
            }
            for (int i = 1; i <= total; i++) listener.a(i, total);
            listener.b(true);
        });
    }

    public Exception f() {
        return error;
    }
}
