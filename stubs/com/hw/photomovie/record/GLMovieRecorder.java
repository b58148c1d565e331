// Stand-in for PhotoMovie (a renderer, not rebuilt): the recorder; it checks the movie and the output file and reports progress, writing no frames.
package com.hw.photomovie.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.hw.photomovie.render.GLSurfaceMovieRenderer;
import java.io.FileOutputStream;

/**
 * Size, bit rate, fps and key-frame interval are ignored and the output file is only created;
 * getAudioRecordException returns whatever setup step failed, where the library's reports an audio
 * error.
 */
public class GLMovieRecorder {
    public interface OnRecordListener {
        void onRecordProgress(int recorded, int total);

        void onRecordFinish(boolean success);
    }

    private String outputPath;
    private String musicPath;
    private GLSurfaceMovieRenderer renderer;
    private Exception error;

    public GLMovieRecorder(Context context) {
    }

    public void configOutput(int width, int height, int bitRate, int fps, int iFrameInterval, String path) {
        outputPath = path;
    }

    public void setMusic(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setDataSource(GLSurfaceMovieRenderer renderer) {
        this.renderer = renderer;
    }

    public void startRecord(OnRecordListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int total;
            try {
                total = renderer.getPhotoMovie().getPhotoSource().getSourceData().size();
                if (total == 0) throw new IllegalStateException("The movie has no photos");
                new FileOutputStream(outputPath, true).close();
            } catch (Exception e) {
                error = e;
                listener.onRecordFinish(false);
                return;
            }
            for (int i = 1; i <= total; i++) listener.onRecordProgress(i, total);
            listener.onRecordFinish(true);
        });
    }

    public Exception getAudioRecordException() {
        return error;
    }
}
