/*
 * Screen where the user types feedback: the top bar's back button closes it, and the send button
 * hands the trimmed text to an email app, then closes. Blank or whitespace-only text keeps the
 * screen open with a short error tip.
 */
package com.vd.vdedit.activity

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vd.vdedit.base.AppBaseActivity
import self.odjoq.videl.R

class FeedbackActivity : AppBaseActivity() {

    override fun getLayoutId() = R.layout.activity_feedback

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.feedback_top_bar).run {
            setTitle("意见反馈")
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        val feedbackText = findViewById<EditText>(R.id.feedback_text)
        findViewById<Button>(R.id.feedback_send).setOnClickListener {
            // trim() makes text of only spaces count as empty.
            val text = feedbackText.text.toString().trim()
            if (text.isEmpty()) {
                showErrorTip(it, "请输入反馈内容")
            } else {
                // ACTION_SENDTO with a bare mailto URI is answered by email apps; the feedback
                // rides in EXTRA_TEXT.
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(Intent.EXTRA_TEXT, text))
                finish()
            }
        }
    }
}
