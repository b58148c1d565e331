// Stand-in for PhotoMovie (a renderer, not rebuilt): the movie factory and its transition types.
package g.c.a;

import g.c.a.e.d_2;

public class b {
    public enum b_2 { HORIZONTAL_TRANS, VERTICAL_TRANS, SCALE, SCALE_TRANS, GRADIENT, THAW, WINDOW }

    // Raw like PhotoMovie's own factory, so Kotlin callers need no type argument
    public static a c(d_2 source, b_2 type) {
        return new a<>(source, type);
    }
}
