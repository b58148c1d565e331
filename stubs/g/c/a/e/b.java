// Stand-in for PhotoMovie (a renderer, not rebuilt): a photo, kept by its path.
package g.c.a.e;

import android.content.Context;

public class b {
    private final String path;

    public b(Context context, String path, int type) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
