/*
 * Lets the user pick a trim range on each of two videos, then trims both with FFmpeg and joins the
 * results into one new file. Two range seek bars write the chosen bounds into shared fields.
 * readVideoDimensions writes the output size into other shared fields. A background thread started
 * from initTopBar reads the sizes and trims the first video. Each FFmpeg callback then starts the
 * next step: first cut, then cutSecondVideo, then joinVideos, which scans the files, opens the
 * result in SimplePlayer and finishes. On any failure the chain stops, hides the loading state and
 * shows a failure tip.
 */
package com.vd.vdedit.activity

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vd.vdedit.App
import com.vd.vdedit.ViewIds
import com.vd.vdedit.base.BaseActivity
import com.vd.vdedit.util.FileUtils
import com.vd.vdedit.util.MediaUtils
import ffmpeg.FfmpegCallback
import ffmpeg.FfmpegExecutor
import ffmpeg.MediaClip
import org.jetbrains.anko.startActivity
import self.odjoq.videl.R
import kotlin.concurrent.thread

/**
 * Both players and every processing step index videoPaths at 0 and 1, so the activity needs at
 * least two paths.
 */
class JoinerActivity : BaseActivity() {
    /**
     * Set by readVideoDimensions and passed to the join as the output size, together with
     * videoHeight.
     */
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0

    // Trim ranges in seconds, taken from the range seek bars
    private var startTime1 = 0
    /**
     * Each end value comes from the right thumb of the same bar as its start value, so the clip
     * length is end minus start, for example 47 - 12 = 35 seconds.
     */
    private var endTime1 = 0
    private var startTime2 = 0
    private var endTime2 = 0
    /**
     * Playback positions in milliseconds that onResume seeks to; onPause updates them only for a
     * video that is playing, otherwise the start value of 100 or the last saved position is
     * reused.
     */
    private var position1 = 100
    private var position2 = 100

    override fun getLayoutId(): Int {
        return R.layout.activity_joiner
    }

    override fun initViews() {
        // The top bar is attached before the players are built; isReady gates the player and frame
        // setup.
        setTopBarLayout(findViewById<QMUITopBarLayout>(ViewIds.topBarLayout))
        if (isReady()) {
            setupPlayers()
            setupFrames(findViewById<FrameLayout>(ViewIds.container), findViewById<FrameLayout>(ViewIds.layoutSeekBar))
        }
    }

    override fun initTopBar() {
        setTopBarTitle("")
        // Reading metadata is moved off the UI thread; the FFmpeg call itself is then posted back
        // to the UI thread.
        thread {
            try {
                // Sets videoWidth and videoHeight, which joinVideos needs later, so it has to run
                // before the chain starts.
                readVideoDimensions()
            } catch (e: Exception) {
                runOnUiThread {
                    hideLoading()
                    Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
                // Returning here skips all trimming when either file's size cannot be read.
                return@thread
            }

            val app = App.getContext()
            // Every step builds its own output name from FileUtils.getTimeStamp(). If two steps get
            // the same timestamp, they target the same file.
            val outputPath = "${app.saveDir}/vid_${FileUtils.getTimeStamp()}.mp4"

            val clip = MediaClip(videoPaths[0])
            // trim takes a start and a length in whole seconds, for example startTime1 = 12 and
            // endTime1 = 47 give trim(12, 35).
            clip.trim(startTime1, endTime1 - startTime1)
            runOnUiThread {
                FfmpegExecutor.cut(clip, FfmpegExecutor.OutputOptions(outputPath), object : FfmpegCallback {
                    override fun onSuccess() {
                        // The first clip's path is handed on so that a later failure or success
                        // can also scan it.
                        runOnUiThread { cutSecondVideo(outputPath) }
                    }

                    override fun onFailure() {
                        runOnUiThread {
                            hideLoading()
                            // Even a failed cut scans the target path, so any partial output
                            // becomes visible to the media store.
                            MediaUtils.scanMedia(this@JoinerActivity, outputPath)
                            Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onProgress(progress: Float) {
                        println("progress: $progress")
                    }
                })
            }
        }
    }

    /**
     * Trims the second video. It receives the path of the already-trimmed first clip and passes
     * it on to the join.
     */
    private fun cutSecondVideo(path: String) {
        // This file name is taken at a later moment than the first clip's name, because this code
        // runs only after the first cut succeeds.
        val app = App.getContext()
        val outputPath = "${app.saveDir}/vid_${FileUtils.getTimeStamp()}.mp4"
        val clip = MediaClip(videoPaths[1])
        clip.trim(startTime2, endTime2 - startTime2)
        FfmpegExecutor.cut(clip, FfmpegExecutor.OutputOptions(outputPath), object : FfmpegCallback {
            override fun onSuccess() {
                // Both trimmed clips, first then second, go to the join in that order, which sets
                // their order in the output.
                runOnUiThread { joinVideos(path, outputPath) }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    // Both the first clip and this second target are scanned, because the first
                    // clip already exists on disk.
                    scanFilesToGallery(path, outputPath)
                    Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        })
    }

    private fun joinVideos(path1: String, path2: String) {
        val app = App.getContext()
        val outputPath = "${app.saveDir}/vid_${FileUtils.getTimeStamp()}.mp4"
        val inputs = mutableListOf<MediaClip>()
        inputs.add(MediaClip(path1))
        inputs.add(MediaClip(path2))
        val opts = FfmpegExecutor.OutputOptions(outputPath)
        // Both clips are rendered at the taller input's size, chosen in readVideoDimensions.
        opts.width = videoWidth
        opts.height = videoHeight
        FfmpegExecutor.join(inputs, opts, object : FfmpegCallback {
            override fun onSuccess() {
                runOnUiThread {
                    hideLoading()
                    // The two trimmed intermediates stay on disk and are scanned along with the
                    // joined output.
                    scanFilesToGallery(path1, path2)
                    MediaUtils.scanMedia(this@JoinerActivity, outputPath)
                    // The display name is the text after the last slash, for example
                    // ".../vid_123.mp4" gives "vid_123.mp4".
                    val name = outputPath.substring(outputPath.lastIndexOf("/") + 1)
                    SimplePlayer.start(this@JoinerActivity, name, outputPath)
                    Toast.makeText(this@JoinerActivity, "保存成功~", Toast.LENGTH_SHORT).show()
                    // The activity closes once the player has been launched with the result.
                    finish()
                }
            }

            override fun onFailure() {
                runOnUiThread {
                    hideLoading()
                    scanFilesToGallery(path1, path2)
                    Toast.makeText(this@JoinerActivity, "处理失败，可能格式不支持或已处理过！", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onProgress(progress: Float) {
                println("progress: $progress")
            }
        })
    }

    /**
     * Hands each path to the media scanner so that the files show up in the gallery.
     */
    private fun scanFilesToGallery(path1: String, path2: String) {
        MediaUtils.scanMedia(this, path1)
        MediaUtils.scanMedia(this, path2)
    }

    private fun setupPlayers() {
        setupFirstPlayer()
        setupSecondPlayer()
    }

    private fun readVideoDimensions() {
        val mmr = MediaMetadataRetriever()
        // One retriever is reused for both files and released only after the second read.
        mmr.setDataSource(videoPaths[0])
        // The extracted width and height are forced non-null and parsed, so a file without a video
        // track throws here, and initTopBar ends the save with the failure tip.
        val w1 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        val h1 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()

        mmr.setDataSource(videoPaths[1])
        val w2 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!.toInt()
        val h2 = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!.toInt()
        mmr.release()

        println("w1=$w1, h1=$h1")
        println("w2=$w2, h2=$h2")
        // The output takes the size of the taller video
        if (h1 > h2) {
            videoWidth = w1
            videoHeight = h1
        } else {
            videoWidth = w2
            videoHeight = h2
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupFirstPlayer() {
        // The bar is wired only after the player knows its duration, because the bar's range is
        // the video length in milliseconds.
        findViewById<VideoView>(ViewIds.video_view1)
            .setOnPreparedListener { mp ->
                // 裁剪范围调节条：
                val seekBar = findViewById<RangeSeekBar>(ViewIds.sb_range_time1)
                seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                    override fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean) {
                        seekBar.leftSeekBar.setIndicatorText(MediaUtils.formatTime(min.toLong()))
                        seekBar.rightSeekBar.setIndicatorText(MediaUtils.formatTime(max.toLong()))
                        // The bar reports milliseconds and the value is truncated to whole
                        // seconds, so 12500 ms becomes 12.
                        startTime1 = (min / 1000).toInt()
                        endTime1 = (max / 1000).toInt()
                        val tvLabel = findViewById<TextView>(ViewIds.tv_video_cutter_time1)
                        tvLabel.text = MediaUtils.formatDuration("裁剪时长：", max.toLong(), min.toLong())
                    }
                })
                // The third argument of RangeSeekBar.setRange is the minimum gap between the
                // thumbs, here 1000 ms.
                seekBar.setRange(0f, mp.duration.toFloat(), 1000f)
                // Selecting the whole video fires onRangeChanged, which fills the trim fields and
                // the labels before the user touches the bar.
                seekBar.setProgress(0f, mp.duration.toFloat())
            }

        setVideoSource(findViewById<VideoView>(ViewIds.video_view1), videoPaths[0])
        // Tapping a playing video pauses it and shows its play button again; returning false
        // leaves the event unconsumed.
        findViewById<VideoView>(ViewIds.video_view1).setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (findViewById<VideoView>(ViewIds.video_view1).isPlaying()) {
                    findViewById<VideoView>(ViewIds.video_view1).pause()
                    findViewById<QMUIAlphaImageButton>(ViewIds.ib_play1).visibility = View.VISIBLE
                }
            }
            false
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.ib_play1).setOnClickListener { v ->
            if (findViewById<VideoView>(ViewIds.video_view2).isPlaying()) {
                findViewById<VideoView>(ViewIds.video_view2).pause()
                findViewById<QMUIAlphaImageButton>(ViewIds.ib_play2).visibility = View.VISIBLE
            }
            findViewById<QMUIAlphaImageButton>(ViewIds.ib_play1).visibility = View.GONE
            findViewById<VideoView>(ViewIds.video_view1).start()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupSecondPlayer() {
        findViewById<VideoView>(ViewIds.video_view2).setVideoPath(videoPaths[1])
        findViewById<VideoView>(ViewIds.video_view2).setOnPreparedListener { mp ->
            // 裁剪范围调节条：
            val seekBar = findViewById<RangeSeekBar>(ViewIds.sb_range_time2)
            seekBar.setOnRangeChangedListener(object : OnRangeChangedListener {
                override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {}
                override fun onRangeChanged(view: RangeSeekBar?, min: Float, max: Float, isFromUser: Boolean) {
                    seekBar.leftSeekBar.setIndicatorText(MediaUtils.formatTime(min.toLong()))
                    seekBar.rightSeekBar.setIndicatorText(MediaUtils.formatTime(max.toLong()))
                    startTime2 = (min / 1000).toInt()
                    endTime2 = (max / 1000).toInt()
                    val tvLabel = findViewById<TextView>(ViewIds.tv_video_cutter_time2)
                    tvLabel.text = MediaUtils.formatDuration("裁剪时长：", max.toLong(), min.toLong())
                }
            })
            seekBar.setRange(0f, mp.duration.toFloat(), 1000f)
            seekBar.setProgress(0f, mp.duration.toFloat())
        }
        // Only the second player restarts from the start when it ends, so it loops.
        findViewById<VideoView>(ViewIds.video_view2).setOnCompletionListener { mp ->
            findViewById<VideoView>(ViewIds.video_view2).seekTo(0)
            findViewById<VideoView>(ViewIds.video_view2).start()
        }
        // Same tap-to-pause handling as the first player, applied to the second view and its
        // button.
        findViewById<VideoView>(ViewIds.video_view2).setOnTouchListener { v: View, event: MotionEvent ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (findViewById<VideoView>(ViewIds.video_view2).isPlaying()) {
                    findViewById<VideoView>(ViewIds.video_view2).pause()
                    findViewById<QMUIAlphaImageButton>(ViewIds.ib_play2).visibility = View.VISIBLE
                }
            }
            false
        }

        findViewById<QMUIAlphaImageButton>(ViewIds.ib_play2).setOnClickListener { v ->
            if (findViewById<VideoView>(ViewIds.video_view1).isPlaying()) {
                findViewById<VideoView>(ViewIds.video_view1).pause()
                findViewById<QMUIAlphaImageButton>(ViewIds.ib_play1).visibility = View.VISIBLE
            }
            findViewById<VideoView>(ViewIds.video_view2).start()
            findViewById<QMUIAlphaImageButton>(ViewIds.ib_play2).visibility = View.GONE
        }
    }

    override fun onPause() {
        // The position is saved before pausing; onResume seeks to it.
        if (findViewById<VideoView>(ViewIds.video_view1).isPlaying()) {
            position1 = findViewById<VideoView>(ViewIds.video_view1).currentPosition
            findViewById<VideoView>(ViewIds.video_view1).pause()
            findViewById<QMUIAlphaImageButton>(ViewIds.ib_play1).visibility = View.VISIBLE
        }
        if (findViewById<VideoView>(ViewIds.video_view2).isPlaying()) {
            position2 = findViewById<VideoView>(ViewIds.video_view2).currentPosition
            findViewById<VideoView>(ViewIds.video_view2).pause()
            findViewById<QMUIAlphaImageButton>(ViewIds.ib_play2).visibility = View.VISIBLE
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Both views are sought on every resume, including the first one, where the default
        // position of 100 ms is used.
        findViewById<VideoView>(ViewIds.video_view1).seekTo(position1)
        findViewById<VideoView>(ViewIds.video_view2).seekTo(position2)
    }

    companion object {
        @JvmStatic
        fun startJoiner(context: Context, paths: ArrayList<String>, title: String) {
            // The list is passed under the "videoPaths" extra key and the title under "title".
            context.startActivity<JoinerActivity>("videoPaths" to paths, "title" to title)
        }
    }
}
