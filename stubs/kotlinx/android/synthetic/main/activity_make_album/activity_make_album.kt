// Stand-in for Kotlin Android Extensions' synthetic properties of activity_make_album (the compiler plugin is Gradle-only)
package kotlinx.android.synthetic.main.activity_make_album

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.hw.photomovie.render.GLTextureView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import self.odjoq.videl.R

/**
 * Every read runs findViewById again; the plugin's synthetic properties instead cache each view in
 * the Activity after its first lookup.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.gl_texture: GLTextureView get() = findViewById(R.id.gl_texture)
val Activity.pic_list: RecyclerView get() = findViewById(R.id.pic_list)
val Activity.recycler_filter: RecyclerView get() = findViewById(R.id.recycler_filter)
val Activity.recycler_turn: RecyclerView get() = findViewById(R.id.recycler_turn)
val Activity.recycler_music: RecyclerView get() = findViewById(R.id.recycler_music)
val Activity.qib_add: QMUIAlphaImageButton get() = findViewById(R.id.qib_add)
val Activity.qib_filter: QMUIAlphaImageButton get() = findViewById(R.id.qib_filter)
val Activity.qib_turn: QMUIAlphaImageButton get() = findViewById(R.id.qib_turn)
val Activity.qib_music: QMUIAlphaImageButton get() = findViewById(R.id.qib_music)
val Activity.qibSave: QMUIAlphaImageButton get() = findViewById(R.id.qibSave)
val Activity.llAdd: LinearLayout get() = findViewById(R.id.llAdd)
val Activity.llMusic: LinearLayout get() = findViewById(R.id.llMusic)
val Activity.flContainer: FrameLayout get() = findViewById(R.id.flContainer)
