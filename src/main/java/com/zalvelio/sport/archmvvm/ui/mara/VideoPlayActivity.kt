/*
 * Plays a single video from a path passed in the intent and can offer to share it. initView reads
 * the extras and closes with a toast if there is no path. It hides the share action unless both
 * title and content are present, then starts playback at once. Tapping the top bar's right action
 * opens a share dialog, and onDestroy releases the players.
 */
package com.zalvelio.sport.archmvvm.ui.mara

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import cn.jzvd.Jzvd

import com.zalvelio.sport.R
import com.zalvelio.sport.dialog.ShareDialog
import com.zalvelio.sport.view.CustomJzvdStd
import com.cyrorio.lib.base.ui.base.BaseActivity

import toast.ToastUtils
import share.ThirdPlatManager

class VideoPlayActivity : BaseActivity() {

    companion object {
        private const val Key_VideoPath = "Key_VideoPath"
        private const val Key_ShareTitle = "Key_ShareTitle"
        private const val Key_ShareContent = "Key_ShareContent"
        /**
         * Title and content default to empty strings, and either one empty hides the share action.
         */
        fun show(context: Context, videoPath: String, shareTitle: String? = "", shareContent: String? = "") {
            val intent = Intent(context, VideoPlayActivity::class.java)
            intent.putExtra(Key_VideoPath, videoPath)
            intent.putExtra(Key_ShareTitle, shareTitle)
            intent.putExtra(Key_ShareContent, shareContent)
            context.startActivity(intent)
        }

    }

    private lateinit var shareTitle: String
    private lateinit var videoPath: String
    private lateinit var shareContent: String

    override fun activityResId() = R.layout.activity_video_play

    override fun topBarId() = cn.zalvelio.www.http.R.id.title_bar

    override fun isTranslucentStatus() = true

    override fun initView(savedInstanceState: Bundle?) {
        // getStringExtra returns null for an absent extra, which is read here as an empty string
        // so the isEmpty checks below treat it as empty.
        shareTitle = intent.getStringExtra(Key_ShareTitle) ?: ""
        videoPath = intent.getStringExtra(Key_VideoPath) ?: ""
        shareContent = intent.getStringExtra(Key_ShareContent) ?: ""
        // An empty path shows a toast and finishes the activity; the return skips player setup, so
        // nothing is loaded.
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtils.show(getString(R.string.no_video_play))
            finish()
            return
        }
        // The right text view stays visible only when both the title and the content are
        // non-empty.
        if (TextUtils.isEmpty(shareTitle)) {
            titleTopBar.rightTextView.visibility = View.GONE
        } else if (TextUtils.isEmpty(shareContent)) {
            titleTopBar.rightTextView.visibility = View.GONE
        }
        findViewById<CustomJzvdStd>(R.id.video_player).run {
            setUp(videoPath, "", 0)
            titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            fullscreenButton.visibility = View.INVISIBLE
            // A simulated tap on the start button begins playback without user action.
            startButton.performClick()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jzvd.releaseAllVideos is called after the activity is torn down, so playback does not
        // continue once the screen is gone.
        Jzvd.releaseAllVideos()
    }


    private fun shareVideoContent() {
        // Each tap builds a new dialog. The value the dialog passes to its listener is forwarded
        // to ThirdPlatManager with the stored title, content and video path.
        val dialog = ShareDialog(this).hideQq()
        dialog.setShareListener {
            ThirdPlatManager.getInstance().shareVideo(it, shareTitle, shareContent, videoPath, this)
        }
        dialog.show()
    }

    /**
     * This handler is only reachable while the right text view is visible, which initView allows
     * only when sharing data is present.
     */
    override fun onRightClick() {
        shareVideoContent()
    }

}
