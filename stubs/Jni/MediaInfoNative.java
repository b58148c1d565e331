// Replacement for the ffmpeg library: runs Debian's ffprobe for a file's duration and streams.
package Jni;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaInfoNative {
    public static long getMediaInfo(String path) {
        try {
            return (long) (Double.parseDouble(probe(path, "-show_entries", "format=duration")) * 1_000_000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ffprobe's csv output for the given options, "" when it fails
    public static String probe(String path, String... options) {
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        command.addAll(Arrays.asList(options));
        command.addAll(Arrays.asList("-of", "csv=p=0", path));
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(command).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = reader.readLine()) != null; ) output.append(line).append('\n');
            if (process.waitFor() != 0) return "";
        } catch (Exception e) {
            return "";
        }
        return output.toString().trim();
    }
}
