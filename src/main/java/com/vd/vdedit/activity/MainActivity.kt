/*
 * Hosts three tab fragments in one container and switches between them by showing one and hiding
 * the rest, so each keeps its views while hidden. On first creation the fragments are added with
 * tags tab0 to tab2; after recreation they are looked up by those tags and the saved tab index is
 * restored. onCreate also passes a privacy dialog a listener whose decline closes the activity.
 */
package com.vd.vdedit.activity

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.vd.vdedit.fragment.HomeFrament
import com.vd.vdedit.fragment.SettingFragment
import com.vd.vdedit.fragment.Tab2Frament
import com.vd.vdedit.view.PrivacyDialog
import self.odjoq.videl.R

class MainActivity : FragmentActivity() {

    private lateinit var tabs: List<TextView>
    private lateinit var fragments: List<Fragment>
    /**
     * Index into both tabs and fragments; written in onSaveInstanceState and read back on
     * recreation.
     */
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        if (savedInstanceState == null) {
            // List order fixes the tab index, and it must match the order of the tab views below,
            // since clicking tab i shows fragments[i].
            fragments = listOf(HomeFrament(), Tab2Frament(), SettingFragment())
            val transaction = supportFragmentManager.beginTransaction()
            // The tag tab$index is what the restore branch searches for; changing it on one side
            // alone makes findFragmentByTag return null and the !! throw.
            fragments.forEachIndexed { index, fragment -> transaction.add(R.id.tab_content, fragment, "tab$index") }
            transaction.commit()
        } else {
            // The fragment manager restored the fragments: find them by the tags they were added with
            fragments = List(3) { supportFragmentManager.findFragmentByTag("tab$it")!! }
            currentTab = savedInstanceState.getInt("tab")
        }
        tabs = listOf(R.id.tab_home, R.id.tab_tools, R.id.tab_setting).map { findViewById<TextView>(it) }
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        // Runs after both lists exist, re-applying the show/hide state and the selected look for
        // currentTab.
        showTab(currentTab)

        // Only the negative choice acts here, finishing the activity; the positive one does
        // nothing.
        PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
            override fun onPositiveClick() {
            }

            override fun onNegtiveClick() {
                finish()
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("tab", currentTab)
    }

    /**
     * Commits one transaction that shows the fragment at index and hides the others, then marks
     * only that tab view selected; e.g. index 2 shows SettingFragment and hides the first two.
     */
    private fun showTab(index: Int) {
        currentTab = index
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commit()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
    }
}
