// Stand-in for PhotoMovie (a renderer, not rebuilt): the movie listener.
package g.c.a.k.a;

public interface a_2 {
    void a();

    void b();

    void e();

    void h(int progress);

    void i();
}
