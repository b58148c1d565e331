/*
 * Small file helpers: a timestamp from the current time, creating a file along with its parent
 * folders, and deleting a path.
 */
package com.vd.vdedit.util;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class FileUtils {
    public static long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public static File createFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            // An I/O error is rethrown unchecked; a file that already exists returns normally,
            // because createNewFile just reports false.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    public static boolean deleteFile(String path) {
        // Returns false when nothing was deleted, e.g. for a missing path.
        return new File(path).delete();
    }
}
