// Stand-in for PhotoMovie (a renderer, not rebuilt): a movie: its photo source and transition.
package g.c.a;

import g.c.a.e.d_2;

public class a<T> {
    private final d_2 source;
    private final b.b_2 transition;

    a(d_2 source, b.b_2 transition) {
        this.source = source;
        this.transition = transition;
    }

    public d_2 f() {
        return source;
    }
}
