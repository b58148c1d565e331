/*
 * Previews a list of videos passed in through the intent and compresses them one after another,
 * all at one chosen resolution scale. initViews reads the list, wires the adapter and listeners,
 * and loads the first video. While the video plays, a main-looper handler copies the playback
 * position into the seek bar. After storage permission is granted, saving compresses the item at
 * compressIndex. Each success or failure callback updates that item in the adapter, counts the
 * result and starts the next video, until the counts add up to the list size and a result dialog
 * appears.
 */
package com.vd.vdedit.activity

import Jni.MediaInfoNative
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.SeekBar
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.vd.vdedit.App
import com.vd.vdedit.adapter.CompressAdapter
import com.vd.vdedit.base.AppBaseActivity
import com.vd.vdedit.entity.MediaModel
import com.vd.vdedit.util.FileUtils
import com.vd.vdedit.util.MediaUtils
import com.vd.vdedit.util.PermissionUtils
import ffmpeg.FfmpegCallback
import ffmpeg.FfmpegExecutor
import kotlinx.android.synthetic.main.activity_compress_vid.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast
import self.odjoq.videl.R

class CompressVidActivity
    : AppBaseActivity() {

    // Shared by compressVideo and the callbacks, which read and advance it only inside
    // runOnUiThread blocks.
    private var compressIndex = 0 // 当前正在压缩的视频索引
    private var successCount = 0 // 压缩成功数量
    private var failCount = 0 // 压缩失败数量
    private lateinit var videos: ArrayList<MediaModel>
    private lateinit var adapter: CompressAdapter
    private var seeking = false // 正在拖动时间滑动条
    private var compressing = false // 正在压缩视频
    private val progressHandler = ProgressHandler()

    // Polling loop: tick sends a message, and handleMessage posts another tick every 50 ms while
    // the video plays. Once playback stops, it resets the play icon and does not post again, so
    // the loop ends.
    private inner class ProgressHandler : Handler(Looper.getMainLooper()) {
        fun tick() {
            sendEmptyMessage(0)
        }

        private val tickRunnable = Runnable { tick() }

        override fun handleMessage(msg: Message) {
            video_view.apply {
                if (isPlaying) {
                    // While the user drags, seeking suppresses these writes so the thumb is not
                    // pulled back to the playing position.
                    if (!seeking) {
                        sb_video.progress = currentPosition
                    }
                    this@ProgressHandler.postDelayed(tickRunnable, 50) // 20fps
                } else {
                    playButton.setImageResource(R.mipmap.ic_video_play)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_compress_vid

    override fun initViews() {
        topBar.run {
            setTitle("视频压缩")
            addLeftBackImageButton().setOnClickListener {
                doOnBackPressed()
            }
        }

        // 根据传递的视频初始化信息
        val list = intent.getParcelableArrayListExtra<MediaModel>("VIDS")
        // Without this return, the lateinit videos would stay uninitialized and the lines below
        // would throw.
        if (list.isNullOrEmpty()) {
            toast("视频错误！")
            finish()
            return
        }
        videos = list

        adapter = CompressAdapter(videos).apply {
            setOnItemClickListener { _, _, position ->
                loadVideoAt(position)
            }
        }
        // 视频轨道
        recycler_compress_vid.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_compress_vid.adapter = adapter
        (recycler_compress_vid.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        setupListeners()
        loadVideoAt(0)
        setupFrames(leftFrame, rightFrame)
    }

    // Stores the position in sb_video so that onResume can seek back to it.
    override fun onPause() {
        video_view.run {
            if (isPlaying) {
                sb_video.progress = currentPosition
                pause()
                playButton.setImageResource(R.mipmap.ic_video_play)
            }
        }
        super.onPause()
    }

    override fun onResume() {
        // Progress 0 means start, which seeks to 100 rather than 0, matching loadVideoAt and the
        // completion listener.
        if (sb_video.progress == 0) {
            video_view.seekTo(100)
        } else {
            video_view.seekTo(sb_video.progress)
        }
        super.onResume()
    }

    override fun doOnBackPressed() {
        // Confirming calls finish, and any callback that arrives later stops at its isFinishing
        // check without starting another video.
        if (compressing) {
            QMUIDialog.MessageDialogBuilder(this).run {
                setMessage("正在压缩视频，确定要退出吗？")
                addAction("取消") { dialog, _ -> dialog.dismiss() }
                addAction("确定") { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
                show()
            }
        } else {
            super.doOnBackPressed()
        }
    }

    // Fraction applied to both width and height in the ffmpeg filter. sb_pixel overwrites it
    // before saving.
    private var scale = 0.5F

    @SuppressLint("SetTextI18n")
    private fun setupListeners() {
        video_view.run {
            setOnCompletionListener {
                playButton.setImageResource(R.mipmap.ic_video_play)
                video_view.seekTo(100)
                sb_video.progress = 0
            }
        }
        playButton.run {
            setOnClickListener {
                if (video_view.isPlaying) {
                    video_view.pause()
                    playButton.setImageResource(R.mipmap.ic_video_play)
                } else {
                    video_view.start()
                    playButton.setImageResource(R.mipmap.ic_video_pause)
                    // Starts the handler's polling chain for this playback.
                    progressHandler.tick()
                }
            }
        }

        sb_video.run {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    tv_video_time_start.text = MediaUtils.formatTime(progress.toLong())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    seeking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seeking = false
                    // Seeks only on release; onProgressChanged updates just the time label.
                    video_view.seekTo(sb_video.progress)
                }
            })
        }

        sb_pixel.run {
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // Offset by 10 so that progress 0 still means 10%. For example, progress 40
                    // gives percent 50 and scale 0.5.
                    val percent = progress + 10
                    scale = percent / 100F
                    tv_pixel.text = "$percent%"
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                }
            })
        }

        qib_save.setOnClickListener {
            PermissionUtils.requestPermission(
                this,
                object : PermissionUtils.PermissionCallback {
                    override fun onGranted() {
                        // Locks the scale and the save button for the whole batch, so a second
                        // batch cannot start over this one.
                        sb_pixel.isEnabled = false
                        sb_pixel.alpha = 0.5F
                        qib_save.isEnabled = false
                        Toast.makeText(this@CompressVidActivity, "开始压缩", Toast.LENGTH_SHORT).show()
                        compressing = true
                        compressVideo(videos[compressIndex].path)
                    }
                },
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            )
        }
    }

    private fun compressVideo(path: String) {
        val ctx = App.getContext()
        // The file name comes from a timestamp inside the app's saveDir.
        val outPath = ctx.saveDir + "/${FileUtils.getTimeStamp()}.mp4"

        // trunc(x/2)*2 rounds each side down to an even number. For example, 1920 at scale 0.33
        // gives 633.6, then 316.8, then 316, so the width is 632. 1920x1080 at 0.5 gives 960x540.
        val command =
            "-i $path -vf scale=trunc(iw*${scale}/2)*2:trunc(ih*${scale}/2)*2 $outPath"

        val durationUs = MediaInfoNative.getMediaInfo(path)

        FfmpegExecutor.execute(command, durationUs, createCompressCallback(outPath))
    }

    private fun createCompressCallback(path: String): FfmpegCallback {
        return object : FfmpegCallback {
            override fun onProgress(progress: Float) {
                // The value is scaled to an int percentage, so 0.42 becomes 42. It is posted to
                // the UI thread because the adapter is updated there.
                if (progress > 0) {
                    runOnUiThread {
                        adapter.updateProgress(compressIndex, (progress * 100).toInt())
                    }
                }
            }

            override fun onFailure() {
                println("onFailure: ")
                runOnUiThread {
                    // The scan runs before the isFinishing check, so it happens even when the
                    // activity is closing.
                    MediaUtils.scanMedia(mContext, path)
                    if (isFinishing) return@runOnUiThread
                    // -100 marks a failed item, and onSuccess uses 100 for a finished one.
                    adapter.updateProgress(compressIndex, -100)
                    failCount++
                    if (successCount + failCount == videos.size) {
                        showResultDialog()
                    } else {
                        compressIndex++
                        if (compressIndex < videos.size) {
                            compressVideo(videos[compressIndex].path)
                        }
                    }
                }
            }

            override fun onSuccess() {
                println("onSuccess: ")
                runOnUiThread {
                    MediaUtils.scanMedia(mContext, path)
                    // Same order as onFailure: scan the output, then stop if the activity is
                    // finishing.
                    if (isFinishing) return@runOnUiThread
                    adapter.updateProgress(compressIndex, 100)
                    // Same chaining as onFailure, with the next video's compression started from
                    // the UI thread.
                    successCount++
                    if (successCount + failCount == videos.size) {
                        showResultDialog()
                    } else {
                        compressIndex++
                        if (compressIndex < videos.size) {
                            compressVideo(videos[compressIndex].path)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun loadVideoAt(position: Int) {
        // Called from item clicks and at start, so the previous video is paused first.
        if (video_view.isPlaying) {
            video_view.pause()
        }

        val video = videos[position]

        video_view.setVideoPath(video.path)
        video_view.seekTo(100)

        sb_video.progress = 0
        // Seek bar units follow durationV, the same units that currentPosition and seekTo use in
        // the handler.
        sb_video.max = video.durationV.toInt()
        tv_video_time_end.text = video.duration
        tv_compress_vid_info.text = "${video.width}x${video.height}  ${video.size}"
    }

    private fun showResultDialog() {
        // Clearing the flag lets back press exit without confirmation. The dialog cannot be
        // cancelled, so it must be closed with its button.
        compressing = false
        QMUIDialog.MessageDialogBuilder(this).run {
            setMessage("压缩结束，${successCount}个压缩成功，${failCount}压缩失败!")
            addAction("确定") { dialog, _ -> dialog.dismiss() }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    companion object {
        fun start(ctx: Context?, pics: ArrayList<MediaModel>) {
            // Puts the list under "VIDS", the key initViews reads. A null ctx does nothing.
            ctx?.startActivity<CompressVidActivity>("VIDS" to pics)
        }
    }
}
