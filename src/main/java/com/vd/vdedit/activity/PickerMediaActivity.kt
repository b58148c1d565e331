/*
 * Lets the user pick images or videos from the device's media store in a three-column grid; the
 * kind and the minimum and maximum counts come from a PickerMediaParameter in the intent. Items
 * already picked can arrive in the intent and show as selected. Tapping toggles an item in the
 * picked list, matched by path, and confirm returns the list with the request code through
 * setResult once at least the minimum is picked.
 */
package com.vd.vdedit.activity

import android.content.Intent
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.vd.vdedit.base.AppBaseActivity
import com.vd.vdedit.entity.MediaModel
import com.vd.vdedit.entity.PickerMediaParameter
import com.vd.vdedit.util.MediaUtils
import org.jetbrains.anko.toast
import self.odjoq.videl.R

class PickerMediaActivity : AppBaseActivity() {

    private lateinit var parameter: PickerMediaParameter
    /**
     * Compared by path rather than identity, so models rebuilt by another query still match.
     */
    private val picked = ArrayList<MediaModel>()
    private val pickerAdapter = PickerAdapter()

    private inner class PickerAdapter : BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_picker, null) {
        override fun convert(holder: BaseViewHolder, item: MediaModel) {
            holder.setText(R.id.picker_name, item.name)
            // Selection is looked up by path on each bind, so toggle only has to refresh the
            // tapped cell.
            holder.itemView.isSelected = picked.any { it.path == item.path }
        }
    }

    override fun getLayoutId() = R.layout.activity_picker_media

    override fun initViews() {
        // The !! makes a missing parameter extra throw at start; callers must pass it under this
        // key.
        parameter = intent.getParcelableExtra<PickerMediaParameter>("PickerMediaOptions")!!
        intent.getParcelableArrayListExtra<MediaModel>("PickerMedia")?.let { picked.addAll(it) }
        findViewById<QMUITopBarLayout>(R.id.picker_top_bar).run {
            setTitle(if (parameter.isVideo) "选择视频" else "选择图片")
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        pickerAdapter.setOnItemClickListener { _, _, position -> toggle(position) }
        findViewById<RecyclerView>(R.id.picker_list).run {
            layoutManager = GridLayoutManager(this@PickerMediaActivity, 3)
            adapter = pickerAdapter
        }
        // queryPicker calls back before it returns, with the whole list newest first.
        MediaUtils.queryPicker(this, parameter.isVideo) { list -> pickerAdapter.setList(list) }

        findViewById<Button>(R.id.picker_confirm).setOnClickListener {
            // e.g. a minimum of 2 with one picked shows the tip and keeps the screen open.
            if (picked.size < parameter.min) {
                showErrorTip(it, "请至少选择${parameter.min}个")
            } else {
                // Result code 1000, with the list under the same key as the incoming parameter;
                // the caller reads requestCode to tell which pick this answers.
                setResult(1000, Intent().putParcelableArrayListExtra("PickerMediaOptions", picked).putExtra("requestCode", parameter.requestCode))
                finish()
            }
        }
    }

    /**
     * Removes an item already picked, or adds one while below the maximum; at the maximum, e.g.
     * max 1 with one picked, tapping another only shows a toast and changes nothing, so the user
     * must deselect first.
     */
    private fun toggle(position: Int) {
        val item = pickerAdapter.getItem(position)
        val index = picked.indexOfFirst { it.path == item.path }
        if (index >= 0) {
            picked.removeAt(index)
        } else if (picked.size >= parameter.max) {
            toast("最多选择${parameter.max}个")
            return
        } else {
            picked.add(item)
        }
        // Only the tapped cell changed its selected state, so only it is redrawn.
        pickerAdapter.notifyItemChanged(position)
    }
}
