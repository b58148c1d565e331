/*
 * Robolectric test for HomeFrament's list of the videos in app.saveDir. Two files written there
 * show as two items, and tapping one starts SimplePlayer with that item's path. The item's options
 * menu then deletes it from both the list and the disk.
 */
package com.vd.vdedit.fragment

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vd.vdedit.App
import com.vd.vdedit.FakeMediaProvider
import com.vd.vdedit.activity.MainActivity
import com.vd.vdedit.activity.SimplePlayer
import com.vd.vdedit.entity.MediaModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import self.odjoq.videl.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeFramentTest {
    @Test
    fun listsPlaysAndDeletesTheSavedVideos() {
        // Registered with no rows, so any media query made during startup gets an empty cursor.
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        val app = App.getContext()
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        // The files only hold text; the list shows them because they exist in saveDir.
        listOf("a.mp4", "b.mp4").forEach { File(app.saveDir, it).writeText("video") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val played = shadowOf(activity).nextStartedActivity
        assertEquals(SimplePlayer::class.java.name, played.component!!.className)
        // Reading the item from the adapter keeps the check independent of the order the files are
        // listed in.
        val first = (list.adapter as com.vd.vdedit.c.MediaAdapter).getItem(0) as MediaModel
        assertEquals(first.path, played.getStringExtra("path"))

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.options).performClick()
        // Entry 1 of the options dialog deletes, as the count and the missing file after it show.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(File(first.path).exists())
    }
}
