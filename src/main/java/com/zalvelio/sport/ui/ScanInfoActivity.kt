package com.zalvelio.sport.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.zalvelio.sport.R

/**
 * Shows what a scanned code holds when the app does not know it (the main screen's scan result of
 * type -1), as selectable text.
 */
class ScanInfoActivity : BaseActivity() {

    override fun injectActivity(): Boolean = false

    override fun activityResId(): Int = R.layout.activity_scan_info

    override fun topBarId(): Int = cn.zalvelio.www.http.R.id.title_bar

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_info).text = intent.getStringExtra(KEY_INFO)
    }

    companion object {
        private const val KEY_INFO = "KEY_INFO"

        fun show(context: Context, info: String) {
            context.startActivity(Intent(context, ScanInfoActivity::class.java).putExtra(KEY_INFO, info))
        }
    }
}
