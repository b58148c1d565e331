/*
 * Robolectric test for MakeAlbumActivity, which gets photos as MediaModels in the medias extra.
 * The user removes one photo from the strip, picks a transition and a music track from their
 * panels, and saves a video. The media provider offers one audio row for the music panel. The test
 * checks the strip count, the saved file's name, the media scan and the finish, then that saving
 * with no photos only shows a toast.
 */
package com.vd.vdedit.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vd.vdedit.App
import com.vd.vdedit.FakeMediaProvider
import com.vd.vdedit.entity.MediaModel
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
class MakeAlbumActivityTest {
    private val app = App.getContext()

    private fun open(photos: List<MediaModel>) = Robolectric.buildActivity(MakeAlbumActivity::class.java,
        Intent(app, MakeAlbumActivity::class.java).putExtra("medias", ArrayList(photos))).setup().get()

    /**
     * The looper idle lets the opened panel lay out its list; findViewHolderForAdapterPosition
     * gives null for an item not laid out, which fails the !! here.
     */
    private fun choose(activity: MakeAlbumActivity, panelButton: Int, panel: Int, position: Int) {
        activity.findViewById<View>(panelButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<RecyclerView>(panel).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun removesAPhotoAndSavesTheAlbumWithTheChosenTransitionAndMusic() {
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // Values follow FakeMediaProvider.columns: path, display name, title, size 1000, duration
        // 3000, then width and height 0.
        FakeMediaProvider.rows["/external/audio/media"] = listOf(arrayOf("${app.cacheDir}/song.mp3", "song.mp3", "song", 1000L, 3000L, 0, 0))
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        val photos = (1..2).map {
            val path = "${app.cacheDir}/photo$it.png"
            // Writes real 64x48 PNG files so each photo path exists on disk.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, File(path).outputStream())
            MediaModel(path, "photo$it.png", "1KB", "00:00", 0, 64, 48)
        }
        val activity = open(photos)
        val strip = activity.findViewById<RecyclerView>(R.id.pic_list)
        strip.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val confirm = ArrayList<View>().apply { ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(this, "确定", View.FIND_VIEWS_WITH_TEXT) }
        // Tapping a strip item opens a delete confirmation; the Button filter picks the dialog's
        // 确定 (OK) button over any other view containing that text.
        confirm.single { it is android.widget.Button }.performClick()
        assertEquals(1, strip.adapter!!.itemCount)
        choose(activity, R.id.qib_turn, R.id.recycler_turn, 1)
        // Position 0 is the only music row, the one song from the provider.
        choose(activity, R.id.qib_music, R.id.recycler_music, 0)
        activity.findViewById<View>(R.id.qibSave).performClick()
        // Saving finishes within this one looper idle, since the file is checked straight after.
        shadowOf(Looper.getMainLooper()).idle()
        val saved = File(app.saveDir).listFiles()!!.single()
        assertTrue(saved.name.startsWith("video_"))
        // The saved path must reach the media scanner, and its name starts with video_.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.path))
        assertTrue(activity.isFinishing)

        saved.delete()
        // With the earlier file deleted, saving with no photos shows 未选择图片 (no picture chosen) and
        // leaves saveDir empty.
        open(emptyList()).findViewById<View>(R.id.qibSave).performClick()
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast())
        assertEquals(0, File(app.saveDir).listFiles()!!.size)
    }
}
