/*
 * Restores the idle screen after the animation: stops recording, drops the animator and shows the
 * button row.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.view.View
import android.widget.LinearLayout
import com.zalvelio.sport.R

fun MaraPostGoogleMapAnimActivity.resetAnimationEnd() {
    stopRecordScreen()
    animator?.removeAllListeners()
    animator = null
    findViewById<LinearLayout>(R.id.parent_btn)?.visibility = View.VISIBLE


    // When recording, the whole title bar returns; otherwise only its right text.
    if (isRecord) {
        titleTopBar?.visibility = View.VISIBLE
    } else {
        titleTopBar?.rightTextView?.visibility = View.VISIBLE
    }
}
