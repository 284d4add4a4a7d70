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
    override fun V() {
        // tall videos (height / width above 1.3) get mode 1, all others mode 6
        Jzvd.J = if (videoHeight.toFloat() / videoWidth > 1.3f) {
            1
        } else {
            6
        }
        super.V()
    }

    fun setVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }


    override fun s0(topCon: Int, bottomCon: Int, startBtn: Int, loadingPro: Int, thumbImg: Int, bottomPro: Int, retryLayout: Int) {
        super.s0(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout)
        // Runs after super, so these visibilities win over whatever super set. needCtrlBar being
        // true or c equal to 2 keeps them shown.
        if (bottomCon == View.VISIBLE) {
            if (c != 2 && !needCtrlBar) {
                h.visibility = View.INVISIBLE
                i.visibility = View.INVISIBLE
                f.visibility = View.INVISIBLE
            } else {
                h.visibility = View.VISIBLE
                i.visibility = View.VISIBLE
                f.visibility = View.VISIBLE
            }
        }
    }


    var needCtrlBar = true

    val viewCache: MutableMap<Int, View> = mutableMapOf()
}
