// Replacement for the ffmpeg library: runs Debian's ffmpeg; the callback of a run.
package ffmpeg;

public interface FfmpegCallback {
    void onSuccess();

    void onFailure();

    void onProgress(float progress);
}
