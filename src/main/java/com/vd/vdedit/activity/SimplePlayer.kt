/*
 * Plays one video file in a VideoView as soon as the screen opens, titled with the name extra;
 * start() is called right after setting the path, and the VideoView begins playback once the file
 * is prepared.
 */
package com.vd.vdedit.activity

import android.content.Context
import android.widget.VideoView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vd.vdedit.base.AppBaseActivity
import org.jetbrains.anko.startActivity
import self.odjoq.videl.R

class SimplePlayer : AppBaseActivity() {

    override fun getLayoutId() = R.layout.activity_simple_player

    override fun initViews() {
        findViewById<QMUITopBarLayout>(R.id.player_top_bar).run {
            setTitle(intent.getStringExtra("name"))
            addLeftBackImageButton().setOnClickListener { finish() }
        }
        findViewById<VideoView>(R.id.player_video).run {
            setVideoPath(intent.getStringExtra("path"))
            start()
        }
    }

    companion object {
        @JvmStatic
        fun start(ctx: Context?, name: String, path: String) {
            ctx?.startActivity<SimplePlayer>("name" to name, "path" to path)
        }
    }
}
