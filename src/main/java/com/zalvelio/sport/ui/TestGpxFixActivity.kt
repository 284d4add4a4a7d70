/*
 * Builds a GpsFixerImpl over the layout's WebView and, two seconds after setup, feeds it the GPX
 * file paths passed as the intent's "file" string list; without that extra, nothing is fed.
 */
package com.zalvelio.sport.ui

import android.os.Bundle
import android.webkit.WebView
import com.zalvelio.sport.R
import com.zalvelio.sport.manager.sport.core.interfaces.GpsFixerImpl
import com.cyrorio.lib.base.ui.base.BaseActivity

class TestGpxFixActivity : BaseActivity(){
    override fun activityResId() = R.layout.activity_sport
    override fun topBarId() = 0

    private fun feedGpxFiles(gpsFixer: GpsFixerImpl){
        val files : ArrayList<String>? = this.intent.getStringArrayListExtra("file")
        if (files != null){
            gpsFixer.startTestFiles(files)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val gpsFixer = GpsFixerImpl(this.applicationContext, findViewById<WebView>(R.id.webview))
        this.postRunnableDelayed({feedGpxFiles(gpsFixer)}, 2000)
    }
}
