package com.vd.vdedit

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf

/** Makes a small video (with sound) by running ffmpeg, as the device's camera would have. */
fun makeVideo(path: String, size: String, seconds: Int = 2): String {
    java.io.File(path).parentFile!!.mkdirs()
    // Two lavfi inputs (a test pattern at 10 frames a second and a sine tone) cut to the given
    // seconds. With -y, a file already at the path is overwritten.
    val process = ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=$size:rate=10", "-f", "lavfi", "-i", "sine",
        "-t", "$seconds", "-pix_fmt", "yuv420p", path).redirectErrorStream(true).start()
    // The merged output is read before waiting, so ffmpeg cannot block on a full pipe.
    process.inputStream.readBytes()
    check(process.waitFor() == 0)
    return path
}

/** Runs the main looper until [done] holds, while background work (ffmpeg) goes on. */
fun idleUntil(done: () -> Boolean) {
    // Gives up after 60 seconds. The check runs every 50 ms, with the looper idled between checks.
    val end = System.currentTimeMillis() + 60_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Every text shown under [view]. */
fun allText(view: View): String = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).joinToString(" ") { allText(view.getChildAt(it)) }
    else -> ""
}

/** The device's media store: rows of MediaStore columns, by the path of the content uri. */
class FakeMediaProvider : ContentProvider() {
    companion object {
        /**
         * Kept in the companion, so rows stay for later tests until a test sets the path again.
         */
        val rows = HashMap<String, List<Array<Any>>>()
        val columns = arrayOf("_data", "_display_name", "title", "_size", "duration", "width", "height")
    }

    /**
     * Projection, selection and order are ignored. Every row stored for the uri's path is
     * returned, and an unknown path gives an empty cursor.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?) =
        MatrixCursor(columns).apply { rows[uri.path]?.forEach { addRow(it) } }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
