/*
 * Feedback screen that sends the typed text to FeedBackManager and, once the manager reports
 * success, uploads the logs before closing. initView registers the activity as the manager's
 * listener, opens the keyboard on the input after a short delay and asks the manager to check for
 * new feedback. The top bar's right action sends the trimmed text together with the movement id.
 * The manager then reports progress through onLoading and the outcome through onResult. onDestroy
 * undoes the listener and upload callback and cancels the keyboard job.
 */
package com.zalvelio.sport.archmvvm.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import cn.zalvelio.www.http.track.LoggerUploadManager
import cn.zalvelio.www.http.track.UploadCallback
import com.zalvelio.sport.R
import com.zalvelio.sport.app.launchGlobal
import com.zalvelio.sport.app.withMainContext
import com.zalvelio.sport.manager.common.FeedBackManager
import com.cyrorio.lib.base.log.AllLoger
import com.cyrorio.lib.base.ui.base.BaseActivity
import com.cyrorio.lib.base.utils.InputMethodUtils
import toast.ToastUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

/**
 * 意见反馈页面
 */
class FeedbackActivity : BaseActivity(), FeedBackManager.FeedbackListener {

    companion object {
        /**
         * A movement id of 0 is never stored, so initView's default of 0 reads it back unchanged.
         */
        private const val movementIdKey = "movementIdKey"
        @JvmOverloads
        @JvmStatic
        fun show(context: Context, movementId: Long = 0) {
            val intent = Intent(context, FeedbackActivity::class.java)
            if (movementId != 0L) {
                intent.putExtra(movementIdKey, movementId)
            }
            context.startActivity(intent)
        }
    }

    private var job: Job? = null
    private var movementId: Long = 0

    override fun topBarId(): Int {
        return cn.zalvelio.www.http.R.id.title_bar
    }

    override fun activityResId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        FeedBackManager.getInstance().listener = this
        movementId = intent.getLongExtra(movementIdKey, 0L)
        // The job is kept so that onDestroy can cancel the pending 200 ms delay before the
        // keyboard call touches this activity.
        job = launchGlobal {
            delay(200)
            withMainContext {
                InputMethodUtils.showEditTextInput(this@FeedbackActivity, findViewById<EditText>(R.id.et_input))
            }
        }
        FeedBackManager.getInstance().checkNewFeedback()
    }

    override fun onDestroy() {
        // Drops the upload callback set in onResult, which holds this activity and would call
        // finish and hideLoading on it.
        LoggerUploadManager.getInstance().setCallback(null)
        FeedBackManager.getInstance().listener = null
        job?.cancel()
        super.onDestroy()
    }

    override fun onLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoading(false)
        } else {
            hideLoading()
        }
    }

    /**
     * On success, the toast and finish wait for onUploadDone, whatever its hasError value is; on
     * failure, only the message is shown and the page stays open.
     */
    override fun onResult(isSuccess: Boolean, msg: String ) {
        if (isSuccess) {
            findViewById<EditText>(R.id.et_input).setText("")
            // Log files are renamed before the upload is registered and started.
            AllLoger.getInstance().renameLogFiles()
            LoggerUploadManager.getInstance().setCallback(object : UploadCallback {
                override fun onUploadDone(hasError: Boolean) {
                    hideLoading()
                    ToastUtils.show(msg)
                    finish()
                }
            })
            showLoading(getString(R.string.text_submit_log),false)
            LoggerUploadManager.getInstance().startUploadLog(true)
        } else {
            ToastUtils.show(msg)
        }
    }

    override fun onRightClick() {
        val feedbackContent = findViewById<EditText>(R.id.et_input).text.toString().trim()
        // Blank or whitespace-only input is dropped silently, with no request and no message.
        if (!TextUtils.isEmpty(feedbackContent)) {
            FeedBackManager.getInstance().sendFeedback(
                feedbackContent,
                movementId
            )
        }
    }

}
