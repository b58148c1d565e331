/*
 * Robolectric tests for JoinerActivity. The activity takes paths in videoPaths, shows each clip in
 * a VideoView with a range bar, and on save joins the trimmed parts into one file. Robolectric
 * plays no media, so the helper feeds sizes and durations to the shadow retriever and player and
 * fires each VideoView's prepared listener by hand. The tests check where the joined file lands,
 * its size and its length, then the failure path and the single-path exit.
 */
package com.vd.vdedit.activity

import Jni.MediaInfoNative
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import com.jaygoo.widget.RangeSeekBar
import com.vd.vdedit.App
import com.vd.vdedit.ViewIds
import com.vd.vdedit.idleUntil
import com.vd.vdedit.makeVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class JoinerActivityTest {
    private val app = App.getContext()

    private fun open(paths: ArrayList<String>) = Robolectric.buildActivity(JoinerActivity::class.java,
        Intent(app, JoinerActivity::class.java).putStringArrayListExtra("videoPaths", paths).putExtra("title", "视频拼接")).setup().get()

    /** Opens the joiner on two clips (the second one taller), keeps 0-1 s of the first and 1-2 s of the second, and saves. */
    private fun trimAndSave(paths: ArrayList<String>): JoinerActivity {
        // The second clip's metadata says 160x360, taller than the first; the first test expects
        // the output to take that size.
        for ((path, size) in paths.zip(listOf(320 to 240, 160 to 360))) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "${size.first}")
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "${size.second}")
            // ShadowMediaPlayer needs MediaInfo for a data source before prepare() succeeds; 2000
            // ms matches the two-second clips made by makeVideo, with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(2000, 0))
        }
        val activity = open(paths)
        for ((index, range) in listOf(0f to 1000f, 1000f to 2000f).withIndex()) {
            val player = MediaPlayer().apply { setDataSource(paths[index]); prepare() }
            // Calls the prepared listener the activity set on each VideoView, passing a player
            // prepared from the shadow's media info.
            shadowOf(activity.findViewById<VideoView>(listOf(ViewIds.video_view1, ViewIds.video_view2)[index])).onPreparedListener.onPrepared(player)
            // Progress values are milliseconds of the 2000 ms duration, so 1000 to 2000 on the
            // second bar shows as 00:01 below.
            activity.findViewById<RangeSeekBar>(listOf(ViewIds.sb_range_time1, ViewIds.sb_range_time2)[index]).setProgress(range.first, range.second)
        }
        assertEquals("裁剪时长：00:01", activity.findViewById<TextView>(ViewIds.tv_video_cutter_time2).text.toString())
        val save = ArrayList<View>().apply { activity.window.decorView.findViewsWithText(this, "保存", View.FIND_VIEWS_WITH_TEXT) }
        // single() fails if no view, or more than one, contains 保存 (save).
        save.single().performClick()
        return activity
    }

    @Test
    fun joinsBothTrimmedRangesAtTheTallerSize() {
        val activity = trimAndSave(arrayListOf(makeVideo("${app.cacheDir}/a.mp4", "320x240"), makeVideo("${app.cacheDir}/b.mp4", "160x360")))
        idleUntil { activity.isFinishing }
        // The joined file's path comes back as the path extra of the activity started once joining
        // ends.
        val joined = shadowOf(activity).nextStartedActivity.getStringExtra("path")!!
        assertEquals(app.saveDir, java.io.File(joined).parent)
        // The output takes 160x360, the size of the taller second clip.
        assertEquals("160,360", MediaInfoNative.probe(joined, "-select_streams", "v", "-show_entries", "stream=width,height"))
        // getMediaInfo gives microseconds, so dividing by 1e6 gives seconds; one second kept from
        // each clip should make about 2 s, within 0.2.
        assertEquals(2.0, MediaInfoNative.getMediaInfo(joined) / 1e6, 0.2)
    }

    @Test
    fun aFailingStepStopsWithATipAndAMissingVideoClosesTheScreen() {
        // The second path has no file, but its metadata was registered above, so the screen opens
        // and the failure comes only when the join runs.
        val activity = trimAndSave(arrayListOf(makeVideo("${app.cacheDir}/a.mp4", "320x240"), "${app.cacheDir}/missing.mp4"))
        idleUntil { ShadowToast.getTextOfLatestToast() == "处理失败，可能格式不支持或已处理过！" }
        // After the toast 处理失败 (processing failed), the progress dialog is closed and the screen
        // stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(activity.isFinishing)

        // Opened with a single path, the joiner finishes at once and shows 视频错误 (video error).
        assertTrue(open(arrayListOf("${app.cacheDir}/a.mp4")).isFinishing)
        assertEquals("视频错误！", ShadowToast.getTextOfLatestToast())
    }
}
