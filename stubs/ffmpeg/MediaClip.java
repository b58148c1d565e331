// Replacement for the ffmpeg library: runs Debian's ffmpeg; an input file with an optional trim.
package ffmpeg;

public class MediaClip {
    final String path;
    int startSec;
    int durationSec = -1;

    public MediaClip(String path) {
        this.path = path;
    }

    public void trim(int startSec, int durationSec) {
        this.startSec = startSec;
        this.durationSec = durationSec;
    }
}
