/*
 * Robolectric tests for MainActivity's bottom tabs and privacy dialog. The dialog shows on the
 * first start, and each tab switches which single fragment is visible. Agreeing keeps the dialog
 * from showing on a later launch, and declining finishes the activity.
 */
package com.vd.vdedit.activity

import android.os.Looper
import android.view.View
import com.vd.vdedit.fragment.HomeFrament
import com.vd.vdedit.fragment.SettingFragment
import com.vd.vdedit.fragment.Tab2Frament
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import self.odjoq.videl.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * single() requires exactly one fragment to be visible, so switching tabs must hide the
     * others.
     */
    private fun shownFragment(activity: MainActivity) = activity.supportFragmentManager.fragments.single { !it.isHidden }

    @Test
    fun opensThreeTabsAndAsksForPrivacyUntilAgreed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(shownFragment(activity) is HomeFrament)
        for ((tab, type) in listOf(R.id.tab_tools to Tab2Frament::class, R.id.tab_setting to SettingFragment::class)) {
            activity.findViewById<View>(tab).performClick()
            // Idling the main looper lets the fragment transaction commit before the check.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(type, shownFragment(activity)::class)
        }
        dialog.findViewById<View>(R.id.positive).performClick()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A second launch after agreeing creates no new dialog, so the latest dialog is still the
        // first one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun disagreeingClosesTheApp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.negtive).performClick()
        assertTrue(activity.isFinishing)
    }
}
