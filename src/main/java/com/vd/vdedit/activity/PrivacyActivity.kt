/*
 * Shows either the privacy policy or the user agreement, chosen by the int extra type, under a
 * matching title with a back button.
 */
package com.vd.vdedit.activity

import android.content.Context
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vd.vdedit.base.AppBaseActivity
import org.jetbrains.anko.startActivity
import self.odjoq.videl.R

class PrivacyActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.activity_privacy

    override fun initViews() {
        // type 0 is the privacy policy, 1 the user agreement
        val agreement = intent.getIntExtra("type", 0) == 1
        findViewById<QMUITopBarLayout>(R.id.privacy_top_bar).run {
            setTitle(if (agreement) "用户协议" else "隐私政策")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<TextView>(R.id.privacy_text).setText(if (agreement) R.string.user_agreement else R.string.privacy_policy)
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context?, type: Int) {
            ctx?.startActivity<PrivacyActivity>("type" to type)
        }
    }
}
