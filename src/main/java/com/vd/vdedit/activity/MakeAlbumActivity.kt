/*
 * Builds a photo slideshow video. Photos come from the launching intent or a picker and play as a
 * looping preview drawn into gl_texture, where the user can pick a filter, a transition type and
 * background music. mediaItems is the one list behind both the preview and the thumbnail strip.
 * Each change to it, or to the transition, builds a new PhotoMovie and prepares the player again,
 * and the prepared callback starts playback. Saving records a second movie built from the same
 * photos and transition into a timestamped MP4, and skipResume keeps onResume from preparing a
 * second time.
 */
package com.vd.vdedit.activity

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hw.photomovie.*
import com.hw.photomovie.model.*
import com.hw.photomovie.record.GLMovieRecorder
import com.hw.photomovie.render.*
import com.hw.photomovie.timer.IMovieTimer
import com.qmuiteam.qmui.util.*
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.vd.vdedit.App
import com.vd.vdedit.adapter.FilterAdapter
import com.vd.vdedit.adapter.MusicAdapter
import com.vd.vdedit.adapter.PicAdapter
import com.vd.vdedit.adapter.TurnAdapter
import com.vd.vdedit.base.AppBaseActivity
import com.vd.vdedit.entity.FilterModel
import com.vd.vdedit.entity.MediaModel
import com.vd.vdedit.entity.PickerMediaParameter
import com.vd.vdedit.util.FileUtils
import com.vd.vdedit.util.MediaUtils
import com.vd.vdedit.util.PermissionUtils
import com.vd.vdedit.view.PickerMediaContract
import kotlinx.android.synthetic.main.activity_make_album.*
import org.jetbrains.anko.startActivity
import self.odjoq.videl.R
import java.io.File

class MakeAlbumActivity : AppBaseActivity(), IMovieTimer.MovieListener {

    /**
     * The photos travel under the "medias" extra key, which loadIntentMedias reads back, so the
     * two keys must match.
     */
    companion object STARTER {
        fun start(context: Context, photos: ArrayList<MediaModel>) {
            context.startActivity<MakeAlbumActivity>("medias" to photos)
        }
    }

    /**
     * Replaced on every rebuild. reloadPlayer and onSave take its photoSource with !!, so a movie
     * must already exist; loadIntentMedias builds one during initViews.
     */
    private var videoSource: PhotoMovie<Any>? = null
    private var player: PhotoMoviePlayer? = null

    /**
     * Filters are set on this renderer, and onSave builds its recording renderer from it.
     */
    private var renderer: GLSurfaceMovieRenderer? = null
    /**
     * The tab button now selected. Each tab click clears its selection first, so only one tab is
     * highlighted at a time.
     */
    private lateinit var currentview: View
    private var pickerLauncher: ActivityResultLauncher<PickerMediaParameter>? = null

    override fun getLayoutId() = R.layout.activity_make_album

    /**
     * Set when photos arrive from the intent or the picker is opened, so the next onResume skips
     * its own prepare because a rebuild already prepared the player. onResume always resets it.
     */
    private var skipResume = false
    /**
     * Set by the picker or the music list. It takes effect only on the next rebuild, reload or
     * save, and rebuild and reload apply it only if the file exists.
     */
    private var musicPath: String? = null
    private var selectedMedias: ArrayList<MediaModel>? = null
    private var picAdapter: PicAdapter? = null
    private var musicAdapter: MusicAdapter? = null

    private val mediaItems: ArrayList<PhotoData> = ArrayList()
    private var transitionType = PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS

    override fun initViews() {
        topBar.setTitle("电子相册制作").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        pickerLauncher = registerForActivityResult(PickerMediaContract()) { result ->
            if (result.isPicker) {
                // The request code is the id of the button that opened the picker.
                when (result.requestCode) {
                    R.id.qib_add -> {
                        // New picks are added to the existing photos rather than replacing them,
                        // and the running preview is stopped before the movie is rebuilt.
                        if (mediaItems.isNotEmpty()) player?.stop()
                        result.resultData.forEach {
                            mediaItems.add(SimplePhotoData(this, it.path, PhotoData.STATE_LOCAL))
                        }
                        rebuildVideoSource()
                    }
                    R.id.qib_music -> {
                        // Only the first picked item is used, and an empty result list would throw
                        // here.
                        musicPath = result.resultData[0].path
                        player?.setMusic(musicPath)
                        // With no photos there is no movie to prepare, so the music is only stored
                        // on the player.
                        if (mediaItems.isNotEmpty()) player?.prepare()
                    }
                }
            }
        }
        // initPlayer must run before loadIntentMedias, because rebuildVideoSource hands the movie
        // to the player.
        initPlayer()
        setupClickListeners()
        initAdapters()
        loadIntentMedias()
        setupFrames(llAdd, flContainer)
    }

    private fun setupClickListeners() {
        // Slides in the filter panel, or else the transition panel, whichever is showing
        llMusic.setOnClickListener {
            if (recycler_filter.visibility == View.VISIBLE) {
                slideIn(recycler_filter)
            } else if (recycler_turn.visibility == View.VISIBLE) {
                slideIn(recycler_turn)
            }
        }

        // The filter tab starts out selected and its panel visible.
        recycler_filter.visibility = View.VISIBLE
        qib_filter.isSelected = true
        currentview = qib_filter
        qib_filter.setOnClickListener {
            currentview.isSelected = false
            qib_filter.isSelected = true
            currentview = qib_filter
            showOnlyPanel(recycler_filter)
        }
        qib_turn.setOnClickListener {
            currentview.isSelected = false
            qib_turn.isSelected = true
            currentview = qib_turn
            showOnlyPanel(recycler_turn)
        }
        qib_music.setOnClickListener {
            currentview.isSelected = false
            qib_music.isSelected = true
            currentview = qib_music
            showOnlyPanel(recycler_music)
        }
        qib_add.setOnClickListener {
            skipResume = true
            // At most 20 pictures per pick. skipResume stops the return to this screen from
            // preparing the player again, since the result callback already rebuilds the movie.
            pickerLauncher?.launch(PickerMediaParameter().picture().max(20).requestCode(R.id.qib_add))
        }

        qibSave.setOnClickListener {
            // Saving with no photos shows an error tip instead of asking for permission.
            if (mediaItems.isNotEmpty()) {
                PermissionUtils.requestPermission(this, object : PermissionUtils.PermissionCallback {
                    override fun onGranted() {
                        startSave()
                    }
                }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
            } else {
                showErrorTip(topBar, "未选择图片")
            }
        }
    }

    private fun initPlayer() {
        renderer = GLTextureMovieRender(gl_texture)
        player = PhotoMoviePlayer(App.getContext())
        player?.setMovieRenderer(renderer)
        player?.setMovieListener(this)
        // Looping keeps the preview playing until a rebuild or a pause.
        player?.setLoop(true)
        player?.setOnPreparedListener(object : PhotoMoviePlayer.OnPreparedListener {
            override fun onPrepared(player: PhotoMoviePlayer, prepared: Int, total: Int) {
                // The prepared callback may come off the main thread, so the player call is posted to
                // the UI thread.
                runOnUiThread { this@MakeAlbumActivity.player?.start() }
            }

            override fun onError(player: PhotoMoviePlayer) {
            }

            override fun onPreparing(player: PhotoMoviePlayer, percentage: Float) {
            }
        })
    }

    /**
     * Keeps the current photos but applies the current transitionType. Stopping first keeps the
     * old movie from playing while the new one is set.
     */
    private fun reloadPlayer() {
        player?.stop()
        videoSource = PhotoMovieFactory.generatePhotoMovie(videoSource!!.photoSource, transitionType)
        player?.setDataSource(videoSource)
        if (!musicPath.isNullOrEmpty() && File(musicPath!!).exists()) player?.setMusic(musicPath)
        player?.prepare()
    }

    /**
     * Hides all three panels and then shows the one asked for, so exactly one stays visible.
     */
    private fun showOnlyPanel(target: View) {
        recycler_filter.visibility = View.GONE
        recycler_turn.visibility = View.GONE
        recycler_music.visibility = View.GONE
        target.visibility = View.VISIBLE
    }

    /**
     * Wraps every item in mediaItems into a fresh PhotoSource. Unlike reloadPlayer, it does not
     * stop the player first.
     */
    private fun rebuildVideoSource() {
        videoSource = PhotoMovieFactory.generatePhotoMovie(PhotoSource(mediaItems), transitionType)
        player?.setDataSource(videoSource)
        if (!musicPath.isNullOrEmpty() && File(musicPath!!).exists()) player?.setMusic(musicPath)
        player?.prepare()
    }

    private fun slideIn(view: View) {
        // A 200 ms slide from top to bottom.
        QMUIViewHelper.slideIn(view, 200, null, true, QMUIDirection.TOP_TO_BOTTOM)
    }

    private fun initAdapters() {
        // init picAdapter
        picAdapter = PicAdapter(null)
        pic_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        pic_list.adapter = picAdapter
        // Tapping a thumbnail asks to confirm before the photo is removed from both the strip and
        // the preview.
        picAdapter?.setOnItemClickListener { _, _, position ->
            val item = picAdapter!!.getItem(position)
            val dialog = QMUIDialog.MessageDialogBuilder(dialogContext)
                .setTitle("提示信息：")
                .setMessage("确定要移除这张照片吗？")
                .addAction("取消") { dialog, _ -> dialog.dismiss() }
                .addAction(0, "确定", 2) { dialog, _ ->
                    picAdapter!!.remove(item)
                    picAdapter!!.notifyDataSetChanged()
                    mediaItems.remove(item)
                    // The movie is rebuilt so the removed photo leaves the preview.
                    rebuildVideoSource()
                    Toast.makeText(dialogContext, "移除成功", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            dialog.show()
        }

        // init musicAdapter
        musicAdapter = MusicAdapter(null)
        // Fills the music list, and selectedMedias keeps the same list. A null result leaves the
        // list empty.
        MediaUtils.queryAudios(dialogContext) { data ->
            if (data != null) {
                musicAdapter!!.addData(data)
                selectedMedias = data
            }
        }
        recycler_music.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_music.adapter = musicAdapter
        // Selecting music only records the path. The preview keeps its current music until the
        // next rebuild or reload.
        musicAdapter!!.setOnSelectListener { musicModel: MediaModel? ->  musicModel?.let { musicPath = it.path } }

        // init filterAdapter
        val filterAdapter = FilterAdapter(FilterModel.getAlbumModel())
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.checkItem(position)) {
                renderer?.setMovieFilter(FilterModel.initFilter(filterAdapter.getItem(position).icon))
            }
        }
        recycler_filter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_filter.adapter = filterAdapter
        (recycler_filter.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        // init TurnAdapter
        val turnAdapter = TurnAdapter()
        turnAdapter.setOnItemClickListener { _, _, position ->
            if (turnAdapter.checkItem(position)) {
                val model = turnAdapter.getItem(position)
                transitionType = model.type
                // The new transition is stored either way, but the movie is rebuilt only when
                // there are photos.
                if (mediaItems.isNotEmpty()) reloadPlayer()
            }
        }
        recycler_turn.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_turn.adapter = turnAdapter
        (recycler_turn.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    }

    private fun loadIntentMedias() {
        // If the extra is missing, nothing is added, yet rebuildVideoSource still runs with an
        // empty list.
        val medias: ArrayList<MediaModel>? = intent.getParcelableArrayListExtra("medias")
        medias?.forEach {
            mediaItems.add(SimplePhotoData(this, it.path, PhotoData.STATE_LOCAL))
            skipResume = true
        }
        rebuildVideoSource()
    }

    override fun onSave() {
        super.onSave()
        // Posting to topBar runs the whole save on the UI thread's queue after the current work.
        topBar.post {
            player?.pause()
            showLoading("正在保存视频...")
            val recorder = GLMovieRecorder(this)
            val saveVideoPath = FileUtils.createFile(App.getContext().saveDir + "/video_" + FileUtils.getTimeStamp() + ".mp4")
            // The bitrate depends on the view size. A 1080x1920 view has 2,073,600 pixels, which
            // is above 1,500,000, so it gets 8,000,000; a 720x1280 view has 921,600 pixels and
            // gets 4,000,000. Width and height come from gl_texture as laid out.
            recorder.configOutput(gl_texture.width,
                gl_texture.height,
                if (gl_texture.width * gl_texture.height > 1500 * 1000) 8000 * 1000 else 4000 * 1000,
                30,
                1,
                saveVideoPath.absolutePath)
            // The recording uses its own movie built from the same photos and transition, separate
            // from the preview's movie instance.
            val recordMovie = PhotoMovieFactory.generatePhotoMovie(videoSource!!.photoSource, transitionType)
            // The recording renderer is built from the preview renderer that holds the chosen
            // filter.
            val recorderSource = GLSurfaceMovieRenderer(renderer)
            recorderSource.setPhotoMovie(recordMovie)
            if(!TextUtils.isEmpty(musicPath)) {
                recorder.setMusic(musicPath)
            }
            recorder.setDataSource(recorderSource)
            recorder.startRecord(object : GLMovieRecorder.OnRecordListener {
                override fun onRecordProgress(recordedTime: Int, totalTime: Int) {
                    // Logs the percentage done, for example 1500 of 6000 gives 25.
                    println("onRecordProgress: ${(recordedTime.toFloat() / totalTime * 100).toInt()}")
                }

                override fun onRecordFinish(success: Boolean) {
                    hideLoading()
                    // An audio recording exception counts as a failure even when success is true.
                    if (recorder.audioRecordException != null) {
                        showErrorTip(topBar, "视频创建失败")
                    } else {
                        if (success) {
                            Toast.makeText(this@MakeAlbumActivity, "保存成功！可在系统相册查看~", Toast.LENGTH_SHORT).show()
                            // The new file is scanned so the system gallery lists it, and then the
                            // screen closes.
                            MediaUtils.scanMedia(appContext, saveVideoPath.absolutePath)
                            finish()
                        } else {
                            showErrorTip(topBar, "视频创建失败")
                        }
                    }
                }
            })
        }
    }

    /**
     * Required by MovieListener, but nothing happens on playback events.
     */
    override fun onMovieStarted() {

    }

    override fun onMoviedPaused() {

    }

    override fun onMovieResumed() {

    }

    override fun onMovieUpdate(elapsedTime: Int) {

    }

    override fun onMovieEnd() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pauses playback and empties the shared photo list when the activity goes away.
        player?.pause()
        mediaItems.clear()
    }

    override fun onPause() {
        super.onPause()
        // The GL view is paused and resumed along with the activity.
        gl_texture.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The thumbnail strip is reloaded from mediaItems on each resume, which picks up photos
        // added while away.
        picAdapter?.setList(mediaItems)
        picAdapter?.notifyDataSetChanged()
        gl_texture.onResume()
        // Prepares again only when photos exist, no rebuild has just happened and the player is
        // stopped. For example, returning from the picker has skipResume true, so this step is
        // skipped.
        if (mediaItems.isNotEmpty() && !skipResume && player?.isPlaying == false) {
            player?.prepare()
        }
        skipResume = false
    }
}
