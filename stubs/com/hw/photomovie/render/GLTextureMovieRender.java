// Stand-in for PhotoMovie (a renderer, not rebuilt): the renderer bound to a GLTextureView.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    public GLTextureMovieRender(GLTextureView view) {
    }
}
