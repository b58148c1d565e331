// Stand-in for PhotoMovie (a renderer, not rebuilt): the renderer bound to a GLTextureView.
package com.hw.photomovie.render;

public class c extends b {
    public c(GLTextureView view) {
    }
}
