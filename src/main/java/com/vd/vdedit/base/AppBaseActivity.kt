/*
 * Base for the app's screens: onCreate fills the three context fields, sets the layout from
 * getLayoutId and then calls initViews, so subclasses look up their views in initViews. It also
 * keeps at most one loading dialog, shows a short error toast, and routes the back key through
 * doOnBackPressed.
 */
package com.vd.vdedit.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity

abstract class AppBaseActivity : FragmentActivity() {
    lateinit var mContext: Context
    lateinit var dialogContext: Context
    lateinit var appContext: Context
    /**
     * At most one at a time: showLoading dismisses the previous dialog before making a new one.
     */
    private var loadingDialog: ProgressDialog? = null

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        dialogContext = this
        appContext = applicationContext
        setContentView(getLayoutId())
        initViews()
    }

    /**
     * super isn't called; subclasses override doOnBackPressed, which finishes by default.
     */
    override fun onBackPressed() {
        doOnBackPressed()
    }

    open fun doOnBackPressed() {
        finish()
    }

    fun startSave() {
        onSave()
    }

    // The subclass saves
    open fun onSave() {}

    fun showLoading(msg: String) {
        hideLoading()
        loadingDialog = ProgressDialog(this).apply {
            setMessage(msg)
            // Not cancelable, so only hideLoading closes it.
            setCancelable(false)
            show()
        }
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showErrorTip(view: View, msg: String) {
        val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
        toast.show()
        // Cancels the toast after 1.5 s, sooner than LENGTH_SHORT would; posting through the view
        // runs the cancel on the main thread.
        view.postDelayed({ toast.cancel() }, 1500)
    }

    // The two frames were ad slots; ads are not rebuilt, so both are hidden
    fun setupFrames(first: View, second: View) {
        first.visibility = View.GONE
        second.visibility = View.GONE
    }
}
