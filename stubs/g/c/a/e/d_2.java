// Stand-in for PhotoMovie (a renderer, not rebuilt): a photo source, a copy of the photo list.
package g.c.a.e;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<b> photos;

    public d_2(List<? extends b> photos) {
        this.photos = new ArrayList<>(photos);
    }

    public List<b> getPhotos() {
        return photos;
    }
}
