// Stand-in for Kotlin Android Extensions' synthetic properties of activity_compress_vid (the compiler plugin is Gradle-only)
package kotlinx.android.synthetic.main.activity_compress_vid

import android.app.Activity
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import self.odjoq.videl.R

/**
 * Each access calls findViewById afresh, whereas the Kotlin Android Extensions plugin caches found
 * views per Activity.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.video_view: VideoView get() = findViewById(R.id.video_view)
val Activity.playButton: QMUIAlphaImageButton get() = findViewById(R.id.playButton)
val Activity.sb_video: SeekBar get() = findViewById(R.id.sb_video)
val Activity.tv_video_time_start: TextView get() = findViewById(R.id.tv_video_time_start)
val Activity.tv_video_time_end: TextView get() = findViewById(R.id.tv_video_time_end)
val Activity.tv_compress_vid_info: TextView get() = findViewById(R.id.tv_compress_vid_info)
val Activity.sb_pixel: SeekBar get() = findViewById(R.id.sb_pixel)
val Activity.tv_pixel: TextView get() = findViewById(R.id.tv_pixel)
val Activity.qib_save: QMUIAlphaImageButton get() = findViewById(R.id.qib_save)
val Activity.recycler_compress_vid: RecyclerView get() = findViewById(R.id.recycler_compress_vid)
val Activity.leftFrame: FrameLayout get() = findViewById(R.id.leftFrame)
val Activity.rightFrame: FrameLayout get() = findViewById(R.id.rightFrame)
