// Stand-in for PhotoMovie (a renderer, not rebuilt): a photo read from a local file.
package g.c.a.e;

import android.content.Context;

public class e_2 extends b {
    public e_2(Context context, String path, int type) {
        super(context, path, type);
    }
}
