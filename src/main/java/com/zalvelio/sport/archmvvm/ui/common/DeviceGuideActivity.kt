/*
 * Shows a device manual page from a URL in a web view. show() passes the URL as an intent extra.
 * initView registers this activity as the web view's listener and loads the URL, then loads it
 * again 300 ms later. The web view pauses and resumes with the activity, and is destroyed in
 * finish. The back arrow, the close text and exit() all lead to finish.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalvelio.sport.common.R
import com.zalvelio.sport.view.UnRefreshCtrlbarWebView
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.EZLog

class DeviceGuideActivity : BaseActivity(), UnRefreshCtrlbarWebView.WebViewActionListener {
    override fun activityResId(): Int {
        return R.layout.activity_device_guide
    }

    override fun canShowClose(show: Boolean) {
        // The web view decides through this callback whether the close text beside the back arrow
        // is shown.
        titleTopBar.getLeftSecondTextView().visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun exit() {
        finish()
    }

    /**
     * Every way out ends here, so the web view is destroyed before the activity finishes.
     */
    override fun finish() {
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).destroy()
        super.finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebViewActionListener(this)
        EZLog.d("abc guide url:" + intent.getStringExtra(keyUrl))
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).loadUrl(intent.getStringExtra(keyUrl))
        // The same extra is loaded a second time after 300 ms.
        postRunnableDelayed(Runnable
        {
            findViewById<UnRefreshCtrlbarWebView>(R.id.webview).loadUrl(intent.getStringExtra(keyUrl))
        }, 300)
    }

    override fun onLeftClick() {
        exit()
    }

    override fun onPause() {
        super.onPause()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).pause()
    }

    /**
     * Page titles from the web view are ignored, so the title stays device_manual.
     */
    override fun onReviceTitle(title: String) {
    }

    override fun onResume() {
        super.onResume()
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).resume()
    }

    override fun setupPage(savedInstanceState: Bundle?) {
        super.setupPage(savedInstanceState)
        titleTopBar.setLayoutRootBackgroundColor(getColorFromAttr(R.attr.ezon_main_bg_color))
        titleTopBar.setTitle(getString(R.string.device_manual))
        titleTopBar.getLeftSecondTextView().setText(getString(R.string.close))
        titleTopBar.setLeftImage(getColorResIdFromAttr(R.attr.ic_back))
        titleTopBar.getLeftSecondTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.getLeftTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        titleTopBar.getTitleTextView().setTextColor(getColorFromAttr(R.attr.ezon_title_text_color))
        // The close text finishes directly, while the back arrow goes through exit().
        titleTopBar.setOnSecondTextClickCallback {   finish() }
        // The listener is also set in initView.
        findViewById<UnRefreshCtrlbarWebView>(R.id.webview).setOnWebViewActionListener(this)
    }

    override fun topBarId(): Int {
        return R.id.title_bar
    }

    companion object {
        /**
         * show() writes the URL under this key, and initView reads it back.
         */
        private const val keyUrl = "KEY_URL"
        @JvmStatic
        fun show(context: Context, url: String) {
            val intent = Intent(context, DeviceGuideActivity::class.java)
            intent.putExtra(keyUrl, url)
            context.startActivity(intent)
        }
    }
}
