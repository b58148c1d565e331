/*
 * Robolectric tests for CompressVidActivity. Each test hands the activity clips through the VIDS
 * extra, taps save, and idles the main looper until the 压缩结束 (compression finished) dialog
 * appears. One test checks the per-clip results, the success and failure counts, the output sizes
 * and the exit on an empty list. The other checks that confirming exit during a batch lets no
 * later clip start.
 */
package com.vd.vdedit.activity

import Jni.MediaInfoNative
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.vd.vdedit.App
import com.vd.vdedit.allText
import com.vd.vdedit.entity.MediaModel
import com.vd.vdedit.idleUntil
import com.vd.vdedit.makeVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import self.odjoq.videl.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CompressVidActivityTest {
    private val app = App.getContext()

    private fun startCompressing(vararg paths: String): CompressVidActivity {
        // Granted through the shadow application, so storage access is already held when the
        // activity starts.
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        // Every MediaModel gets the same fixed values whatever the real file is; the sizes checked
        // later come from ffprobe, not from these.
        val videos = ArrayList(paths.map { MediaModel(it, File(it).name, "1KB", "00:02", 2000, 320, 240) })
        val activity = Robolectric.buildActivity(CompressVidActivity::class.java,
            Intent(app, CompressVidActivity::class.java).putExtra("VIDS", videos)).setup().get()
        activity.findViewById<View>(R.id.qib_save).performClick()
        return activity
    }

    private fun compress(vararg paths: String): String {
        val activity = startCompressing(*paths)
        // The null-safe chain with == true keeps waiting while no dialog exists yet, and also
        // while the latest one shows other text.
        idleUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && allText(it.window!!.decorView).contains("压缩结束") } == true }
        // Hiding the dialog makes it fail the isShowing check, so a later compress call in the
        // same test waits for a new dialog instead of matching this one.
        ShadowDialog.getLatestDialog().hide()
        // Joins the list's text with the dialog's, so the checks can find both the per-clip 完成
        // (done) marks and the totals line.
        return allText(activity.findViewById(R.id.recycler_compress_vid)) + allText(ShadowDialog.getLatestDialog().window!!.decorView)
    }

    @Test
    fun compressesEachVideoByTheScaleAndCountsFailures() {
        val shown = compress(makeVideo("${app.cacheDir}/a.mp4", "320x240"), makeVideo("${app.cacheDir}/b.mp4", "160x120"))
        assertEquals(2, Regex("完成").findAll(shown).count())
        assertEquals(true, shown.contains("2个压缩成功，0压缩失败"))
        // Sorting makes the check independent of the order listFiles returns; as strings,
        // "160,120" sorts before "80,60".
        val sizes = File(app.saveDir).listFiles()!!.map { MediaInfoNative.probe(it.path, "-select_streams", "v", "-show_entries", "stream=width,height") }.sorted()
        // Inputs of 320x240 and 160x120 come out as 160x120 and 80x60, so each clip is halved in
        // both dimensions.
        assertEquals(listOf("160,120", "80,60"), sizes)

        // A path with no file still ends the batch with a dialog and counts as one failure.
        assertEquals(true, compress("${app.cacheDir}/missing.mp4").contains("0个压缩成功，1压缩失败"))
        val empty = Intent(app, CompressVidActivity::class.java).putExtra("VIDS", ArrayList<MediaModel>())
        // An empty list finishes the activity straight away and leaves the toast 视频错误 (video
        // error).
        assertEquals(true, Robolectric.buildActivity(CompressVidActivity::class.java, empty).setup().get().isFinishing)
        assertEquals("视频错误！", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun confirmingExitMidBatchStartsNoFurtherVideo() {
        val activity = startCompressing(makeVideo("${app.cacheDir}/a.mp4", "320x240"), makeVideo("${app.cacheDir}/b.mp4", "160x120"))
        activity.onBackPressed()
        // findViewsWithText also matches text that merely contains 确定 (OK), so single() picks the
        // view whose text is exactly that.
        ArrayList<View>().apply { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(this, "确定", View.FIND_VIEWS_WITH_TEXT) }.single { (it as TextView).text == "确定" }.performClick()
        assertTrue(activity.isFinishing)
        // The first scanned path shows that the first clip was written.
        idleUntil { ShadowMediaScannerConnection.getSavedPaths().isNotEmpty() }
        val end = System.currentTimeMillis() + 3000
        // Three more seconds of looper time would let the second clip finish had it been started;
        // the single file in saveDir shows it was not.
        idleUntil { System.currentTimeMillis() > end }
        assertEquals(1, File(app.saveDir).listFiles()!!.size)
    }
}
