/*
 * Base for editing screens that work on two videos: the video paths and the title come from the
 * intent, and the top bar gets a back button and a save button. Tapping save shows a loading
 * dialog, then calls initTopBar, where the subclass does its work.
 */
package com.vd.vdedit.base

import android.widget.Toast
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

abstract class BaseActivity : AppBaseActivity() {
    /**
     * Read once on first use; a missing extra becomes an empty list.
     */
    val videoPaths: ArrayList<String> by lazy { intent.getStringArrayListExtra("videoPaths") ?: ArrayList() }
    private lateinit var topBar: QMUITopBarLayout

    /**
     * Fewer than two paths shows an error toast and finishes; e.g. one path returns false.
     */
    fun isReady(): Boolean {
        if (videoPaths.size >= 2) return true
        Toast.makeText(this, "视频错误！", Toast.LENGTH_SHORT).show()
        finish()
        return false
    }

    fun setTopBarLayout(topBar: QMUITopBarLayout) {
        this.topBar = topBar
        topBar.setTitle(intent.getStringExtra("title") ?: "")
        topBar.addLeftBackImageButton().setOnClickListener { doOnBackPressed() }
        topBar.addRightTextButton("保存").setOnClickListener {
            showLoading("正在处理...")
            // The loading dialog isn't cancelable, so it stays until the subclass calls
            // hideLoading.
            initTopBar()
        }
    }

    // Called by the 保存 button; the subclass does the work
    open fun initTopBar() {}

    /**
     * Needs setTopBarLayout first, or the lateinit topBar throws.
     */
    fun setTopBarTitle(title: String) {
        topBar.setTitle(title)
    }

    fun setVideoSource(videoView: VideoView, path: String) {
        videoView.setVideoPath(path)
    }
}
