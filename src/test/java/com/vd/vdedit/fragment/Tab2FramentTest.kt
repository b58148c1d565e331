/*
 * Robolectric tests for the join tool on the tools tab. Tapping it starts PickerMediaActivity for
 * a result, and the picker insists on exactly two of the three videos in the media store.
 * MainActivity then opens JoinerActivity with the picked paths. Results are handed back by hand
 * through receiveResult with the original request intent, including once after MainActivity has
 * been recreated.
 */
package com.vd.vdedit.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.vd.vdedit.FakeMediaProvider
import com.vd.vdedit.activity.JoinerActivity
import com.vd.vdedit.activity.MainActivity
import com.vd.vdedit.activity.PickerMediaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import self.odjoq.videl.R

@RunWith(RobolectricTestRunner::class)
class Tab2FramentTest {
    /** Taps 拼接 with three videos in the media store and opens the picker it asks for. */
    private fun openJoinPicker(main: MainActivity): Pair<Intent, PickerMediaActivity> {
        Robolectric.setupContentProvider(FakeMediaProvider::class.java, "media")
        // Rows follow FakeMediaProvider.columns; three videos let the test try a third pick past
        // the limit.
        FakeMediaProvider.rows["/external/video/media"] = listOf(
            arrayOf("/sdcard/a.mp4", "a.mp4", "a", 1000L, 2000L, 320, 240),
            arrayOf("/sdcard/b.mp4", "b.mp4", "b", 2000L, 3000L, 640, 480),
            arrayOf("/sdcard/c.mp4", "c.mp4", "c", 2000L, 3000L, 640, 480))
        main.findViewById<View>(R.id.pingjie).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The returned request keeps the request code with the intent; receiveResult needs it to
        // route the result back to the tab.
        val request = shadowOf(main).nextStartedActivityForResult
        // The picker is built from the same intent, so it gets whatever extras the tab put in it.
        return request.intent to Robolectric.buildActivity(PickerMediaActivity::class.java, request.intent).setup().get()
    }

    @Test
    fun joinButtonPicksTwoVideosAndOpensTheJoiner() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (request, picker) = openJoinPicker(main)
        val list = picker.findViewById<RecyclerView>(R.id.picker_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        picker.findViewById<View>(R.id.picker_confirm).performClick()
        // After a single pick, confirming shows 请至少选择2个 (choose at least 2) and the picker stays
        // open.
        assertEquals("请至少选择2个", ShadowToast.getTextOfLatestToast())
        assertFalse(picker.isFinishing)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // The third pick is refused with 最多选择2个 (choose at most 2), so the selection stays at a
        // and b.
        assertEquals("最多选择2个", ShadowToast.getTextOfLatestToast())
        picker.findViewById<View>(R.id.picker_confirm).performClick()
        assertTrue(picker.isFinishing)

        // Clears the intents started so far, so the null check below only sees what the cancelled
        // result starts.
        shadowOf(main).clearNextStartedActivities()
        // A cancelled result opens nothing.
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(main).nextStartedActivity)
        // The picker's own result code and intent, read from its shadow, go back to the main
        // activity.
        shadowOf(main).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val joiner = shadowOf(main).nextStartedActivity
        assertEquals(JoinerActivity::class.java.name, joiner.component!!.className)
        // Paths come in tap order, a then b, since the pick of c was refused.
        assertEquals(listOf("/sdcard/a.mp4", "/sdcard/b.mp4"), joiner.getStringArrayListExtra("videoPaths"))
    }

    @Test
    fun aPickStillOpensTheJoinerWhenTheScreenTurnedMeanwhile() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val (request, picker) = openJoinPicker(main.get())
        val list = picker.findViewById<RecyclerView>(R.id.picker_list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        picker.findViewById<View>(R.id.picker_confirm).performClick()

        // recreate() tears down and rebuilds MainActivity as a rotation would, and main.get() then
        // gives the new instance; that instance must still route the old request's result.
        main.recreate()
        // Clears whatever the rebuilt activity started while being set up, so the check below sees
        // only what the result starts.
        shadowOf(main.get()).clearNextStartedActivities()
        shadowOf(main.get()).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(JoinerActivity::class.java.name, shadowOf(main.get()).nextStartedActivity?.component?.className)
    }
}
