// Replacement for the ffmpeg library: runs Debian's ffmpeg on a background thread.
package ffmpeg;

import Jni.MediaInfoNative;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FfmpegExecutor {
    public static class OutputOptions {
        final String outPath;
        public int width;
        public int height;

        public OutputOptions(String outPath) {
            this.outPath = outPath;
        }
    }

    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static void execute(String command, long durationUs, FfmpegCallback cb) {
        run(Arrays.asList(command.trim().split("\\s+")), durationUs, cb);
    }

    public static void cut(MediaClip clip, OutputOptions o, FfmpegCallback cb) {
        List<String> args = new ArrayList<>();
        addInput(args, clip);
        if (o.width > 0) args.addAll(Arrays.asList("-vf", "scale=" + o.width + ":" + o.height));
        args.add(o.outPath);
        run(args, durationUs(clip), cb);
    }

    public static void join(List<MediaClip> clips, OutputOptions o, FfmpegCallback cb) {
        List<String> args = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        StringBuilder concat = new StringBuilder();
        boolean audio = true;
        long durationUs = 0;
        for (int i = 0; i < clips.size(); i++) {
            MediaClip clip = clips.get(i);
            addInput(args, clip);
            durationUs += durationUs(clip);
            audio &= !MediaInfoNative.probe(clip.path, "-select_streams", "a", "-show_entries", "stream=index").isEmpty();
            filter.append("[").append(i).append(":v]scale=").append(o.width).append(":").append(o.height)
                    .append(",setsar=1[v").append(i).append("];");
        }
        for (int i = 0; i < clips.size(); i++) concat.append("[v").append(i).append(audio ? "][" + i + ":a]" : "]");
        filter.append(concat).append("concat=n=").append(clips.size()).append(audio ? ":v=1:a=1[v][a]" : ":v=1:a=0[v]");
        args.addAll(Arrays.asList("-filter_complex", filter.toString(), "-map", "[v]"));
        if (audio) args.addAll(Arrays.asList("-map", "[a]"));
        args.add(o.outPath);
        run(args, durationUs, cb);
    }

    private static void addInput(List<String> args, MediaClip clip) {
        if (clip.durationSec >= 0) args.addAll(Arrays.asList("-ss", "" + clip.startSec, "-t", "" + clip.durationSec));
        args.addAll(Arrays.asList("-i", clip.path));
    }

    private static long durationUs(MediaClip clip) {
        return clip.durationSec >= 0 ? clip.durationSec * 1_000_000L : MediaInfoNative.getMediaInfo(clip.path);
    }

    // Runs ffmpeg with args (the output path last), encoding to yuv420p so players can decode it
    private static void run(List<String> args, long durationUs, FfmpegCallback cb) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        command.addAll(args.subList(0, args.size() - 1));
        command.addAll(Arrays.asList("-pix_fmt", "yuv420p", args.get(args.size() - 1)));
        new Thread(() -> {
            boolean success;
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    Matcher m = TIME.matcher(line);
                    if (durationUs > 0 && m.find()) {
                        double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
                        cb.onProgress((float) Math.min(1, seconds * 1_000_000 / durationUs));
                    }
                }
                success = process.waitFor() == 0;
            } catch (Exception e) {
                success = false;
            }
            if (success) cb.onSuccess();
            else cb.onFailure();
        }).start();
    }
}
