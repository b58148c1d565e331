/*
 * Robolectric test for the settings tab's buttons and for the feedback screen. Feedback opens
 * FeedbackActivity with no type extra, while privacy and agreement open PrivacyActivity with type
 * 0 and type 1. Type 1 shows the user agreement text. Sending feedback starts nothing while the
 * text is empty, and starts a mailto ACTION_SENDTO carrying the text once it is filled in.
 */
package com.vd.vdedit.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vd.vdedit.activity.FeedbackActivity
import com.vd.vdedit.activity.MainActivity
import com.vd.vdedit.activity.PrivacyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import self.odjoq.videl.R

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    @Test
    fun buttonsOpenFeedbackPrivacyAndAgreement() {
        shadowOf(com.vd.vdedit.App.getContext()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // -1 is also the default given to getIntExtra below, so the feedback row passes when no
        // type extra is set.
        for ((button, screen, type) in listOf(Triple(R.id.feedback, FeedbackActivity::class, -1),
                Triple(R.id.privacy, PrivacyActivity::class, 0), Triple(R.id.agreement, PrivacyActivity::class, 1))) {
            main.findViewById<View>(button).performClick()
            // nextStartedActivity takes the intent off the queue, so each round of the loop sees
            // only the intent its own click started.
            val started = shadowOf(main).nextStartedActivity
            assertEquals(screen.java.name, started.component!!.className)
            assertEquals(type, started.getIntExtra("type", -1))
            if (type == 1) {
                // The page is built from the very intent the button started, so it reads the same
                // type extra.
                val page = Robolectric.buildActivity(PrivacyActivity::class.java, started).setup().get()
                assertEquals(page.getString(R.string.user_agreement), page.findViewById<TextView>(R.id.privacy_text).text.toString())
            }
        }

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.findViewById<View>(R.id.feedback_send).performClick()
        // With the text still empty, the send tap starts no activity.
        assertNull(shadowOf(feedback).nextStartedActivity)
        feedback.findViewById<EditText>(R.id.feedback_text).setText("很好用")
        feedback.findViewById<View>(R.id.feedback_send).performClick()
        val mail = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("很好用", mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
