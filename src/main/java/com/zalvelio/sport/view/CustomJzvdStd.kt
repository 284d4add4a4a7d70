package com.zalvelio.sport.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd

class CustomJzvdStd : JzvdStd {

    constructor(context: Context?) : super(context) {

    }

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs) {

    }

    private var videoWidth = 0
    private var videoHeight = 0
    override fun gotoFullscreen() {
        // tall videos (height / width above 1.3) get mode 1, all others mode 6
        Jzvd.FULLSCREEN_ORIENTATION = if (videoHeight.toFloat() / videoWidth > 1.3f) {
            1
        } else {
            6
        }
        super.gotoFullscreen()
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }


    override fun setAllControlsVisiblity(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int, thumbImg: Int, bottomPro: Int, retryLayout: Int) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout)
        // Runs after super, so these visibilities win over whatever super set. needCtrlBar being
        // true or screen equal to 2 keeps them shown.
        if (bottomCon == View.VISIBLE) {
            if (screen != 2 && !needCtrlBar) {
                currentTimeTextView.visibility = View.INVISIBLE
                totalTimeTextView.visibility = View.INVISIBLE
                progressBar.visibility = View.INVISIBLE
            } else {
                currentTimeTextView.visibility = View.VISIBLE
                totalTimeTextView.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
            }
        }
    }


    var needCtrlBar = true

    // The player's user actions under the codes its listener reads: 0 start, 3 pause, 4 resume, 6 completed.
    override fun onStatePlaying() {
        val resumed = state == STATE_PAUSE
        super.onStatePlaying()
        onUserAction(if (resumed) 4 else 0)
    }

    override fun onStatePause() {
        super.onStatePause()
        onUserAction(3)
    }

    override fun onStateAutoComplete() {
        super.onStateAutoComplete()
        onUserAction(6)
    }

    private fun onUserAction(type: Int) {
        userAction?.invoke(type, jzDataSource?.currentUrl, duration, currentPositionWhenPlaying)
    }

    companion object {
        private var userAction: ((type: Int, url: Any?, duration: Long, position: Long) -> Unit)? = null

        /** One listener for every player (the screen that plays music along with the video); null clears it. */
        @JvmStatic
        fun setJzUserAction(action: ((type: Int, url: Any?, duration: Long, position: Long) -> Unit)?) {
            userAction = action
        }
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
