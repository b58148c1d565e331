package com.vd.vdedit.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class FileUtils {
    private static long lastTimeStamp;

    // Milliseconds, never the same value twice, so names built from it are unique
    public static synchronized long getTimeStamp() {
        lastTimeStamp = Math.max(System.currentTimeMillis(), lastTimeStamp + 1);
        return lastTimeStamp;
    }

    public static File createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
