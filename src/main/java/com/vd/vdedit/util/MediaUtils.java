/*
 * Builds MediaModel lists from two sources: the video files in the app's save folder, read with
 * MediaMetadataRetriever, and the device media store, queried through the content resolver for
 * audio, images or videos. Each query hands its list to a MediaCallback before returning, on the
 * calling thread. Both sources share formatTime and formatSize for display texts, and scanMedia
 * and removeMedia add or drop a path in the media store.
 */
package com.vd.vdedit.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;

import com.vd.vdedit.App;
import com.vd.vdedit.entity.MediaModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class MediaUtils {
    public interface MediaCallback {
        void onResult(ArrayList<MediaModel> list);
    }

    /**
     * Truncates to whole seconds and shows minutes:seconds, e.g. 125900 ms gives 02:05; minutes
     * aren't capped at 59, so 3725000 ms gives 62:05.
     */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Formats the span max - min after the prefix, e.g. max 90000 and min 30000 append 01:00.
     */
    public static String formatDuration(String prefix, long max, long min) {
        return prefix + formatTime(max - min);
    }

    /**
     * Binary units: 1048576 bytes and above in MB, anything less in KB, one decimal each; e.g.
     * 1572864 gives 1.5MB and 512 gives 0.5KB.
     */
    private static String formatSize(long bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fKB", bytes / 1024f);
    }

    public static void scanMedia(Context ctx, String path) {
        // Null MIME types let the scanner infer the type from the file, and no completion callback
        // is used.
        MediaScannerConnection.scanFile(ctx, new String[]{path}, null, null);
    }

    // The videos of the app's output folder, newest first
    public static void queryMedia(Activity activity, MediaCallback callback) {
        // The pattern matches a video extension in any case, e.g. CLIP.MP4, and needs at least one
        // character before the dot.
        File[] files = new File(App.getContext().getSaveDir())
                .listFiles((dir, name) -> name.matches("(?i).+\\.(mp4|3gp|mkv|webm|mov|avi)"));
        // Comparing second to first reverses the order, so the most recently modified file comes
        // first.
        Arrays.sort(files, (first, second) -> Long.compare(second.lastModified(), first.lastModified()));
        ArrayList<MediaModel> list = new ArrayList<>();
        for (File file : files) {
            long duration = 0;
            int width = 0;
            int height = 0;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getAbsolutePath());
                // Milliseconds; a key with no value reads as 0 through readMetadata.
                duration = readMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = (int) readMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                height = (int) readMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                retriever.release();
            } catch (IOException | RuntimeException e) {
                // An unreadable file keeps 0 for its metadata
            }
            // The duration goes in both as display text and as raw milliseconds.
            list.add(new MediaModel(file.getAbsolutePath(), file.getName(), formatSize(file.length()),
                    formatTime(duration), duration, width, height));
        }
        callback.onResult(list);
    }

    private static long readMetadata(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        // A non-numeric value throws NumberFormatException, which queryMedia catches, leaving the
        // fields not yet read at 0.
        return value == null ? 0 : Long.parseLong(value);
    }

    public static void removeMedia(Activity activity, String path) {
        // Deletes the video rows whose DATA column equals path exactly.
        activity.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaColumns.DATA + "=?", new String[]{path});
    }

    public static void queryAudios(Context ctx, MediaCallback callback) {
        // TITLE is asked for so queryStore can fall back to it when DISPLAY_NAME is null; width
        // and height aren't projected, so they come out 0, and with no sort order the provider's
        // default applies.
        callback.onResult(queryStore(ctx, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                MediaColumns.DATA, MediaColumns.DISPLAY_NAME, MediaColumns.TITLE,
                MediaColumns.SIZE, MediaColumns.DURATION}, null));
    }

    // The device's images, or its videos, newest first
    public static void queryPicker(Context ctx, boolean video, MediaCallback callback) {
        // Images and videos live under separate media store URIs.
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaColumns.DATA, MediaColumns.DISPLAY_NAME, MediaColumns.SIZE,
                MediaColumns.WIDTH, MediaColumns.HEIGHT, MediaColumns.DURATION};
        // Images go without the last column, duration
        callback.onResult(queryStore(ctx, uri, video ? columns : Arrays.copyOf(columns, 5), MediaColumns.DATE_ADDED + " DESC"));
    }

    /**
     * Maps each cursor row to a MediaModel, reading columns by name, so the projection may leave
     * any of them out.
     */
    private static ArrayList<MediaModel> queryStore(Context ctx, Uri uri, String[] projection, String sortOrder) {
        ArrayList<MediaModel> list = new ArrayList<>();
        Cursor cursor = ctx.getContentResolver().query(uri, projection, null, null, sortOrder);
        // A null cursor from the resolver gives an empty list rather than an error.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            String name = getString(cursor, MediaColumns.DISPLAY_NAME);
            // Falls back to TITLE, which only the audio query projects; elsewhere the name stays
            // null.
            if (name == null) {
                name = getString(cursor, MediaColumns.TITLE);
            }
            long duration = getLong(cursor, MediaColumns.DURATION);
            list.add(new MediaModel(getString(cursor, MediaColumns.DATA), name,
                    formatSize(getLong(cursor, MediaColumns.SIZE)), formatTime(duration), duration,
                    (int) getLong(cursor, MediaColumns.WIDTH), (int) getLong(cursor, MediaColumns.HEIGHT)));
        }
        cursor.close();
        return list;
    }

    // A column missing from the cursor reads as null or 0
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    private static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
