/*
 * Sends user feedback to a cloud feedback thread and shows any new server reply in a dialog over
 * the current activity. Both sendFeedback and checkNewFeedback first pass through
 * dispatchFeedbackCheck. If local comments exist, it asks the server for the thread's status and
 * wipes the local thread when it reports closed, then continues. A sync records the comment count
 * beforehand; a fetched list longer than that count means a reply arrived, and its last entry is
 * shown. init configures the cloud SDK's servers and app keys, and results of sending go to the
 * single listener.
 */
package com.zalvelio.sport.manager.common

import android.app.Application
import android.view.Gravity
import cn.zalvelio.www.http.UserCacheManager
import com.avos.avoscloud.AVException
import com.avos.avoscloud.AVOSCloud
import com.avos.avoscloud.feedback.Comment
import com.avos.avoscloud.feedback.FeedbackThread
import com.avos.avoscloud.GenericObjectCallback
import com.avos.avoscloud.AVPersistenceUtils
import com.avos.avoscloud.PaasClient
import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.app.ActivityStack
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.AppUtils
import com.cyrorio.lib.base.utils.DateUtils
import com.cyrorio.lib.base.utils.EZLog
import org.json.JSONObject
import java.io.File
import java.util.Locale

/**
 * The private constructor keeps the getInstance singleton as the only instance, so the listener
 * and thread state are shared app-wide.
 */
class FeedBackManager private constructor() {

    /**
     * onLoading(true) is sent when a send starts, and onLoading(false) when it ends or fails.
     * onResult then carries a localized success or failure message.
     */
    interface FeedbackListener {
        fun onResult(isSuccess: Boolean, msg: String)
        fun onLoading(isLoading: Boolean)
    }

    /**
     * Only the sendFeedback path reports here; checkNewFeedback never calls the listener.
     */
    var listener: FeedbackListener? = null

    // Shows the latest reply when the synced thread has grown beyond the known size
    class NewCommentListener(
        private val oldSize: Int,
        private val manager: FeedBackManager
    ) :
        FeedbackThread.SyncCallback {
        override fun onCommentsSend(comments: MutableList<out Comment>, e: AVException?) {}
        override fun onCommentsFetch(comments: MutableList<out Comment>, e: AVException?) {
            // Example: oldSize 3 and a fetch of 4 comments shows comments[3], the newest.
            if (comments.size > oldSize) {
                manager.showResultDialog(comments[comments.size - 1].content)
            }
        }
    }

    fun checkNewFeedback() {
        // The same action runs on error and on completion, so a failed status lookup still syncs
        // the local thread.
        dispatchFeedbackCheck({ performCheckNewFeedback() }, { performCheckNewFeedback() })
    }

    /**
     * A movementId of 0 means no movement is attached; with needDeviceInfo false the raw text is
     * sent without the device and user block.
     */
    fun sendFeedback(text: String, movementId: Long = 0, needDeviceInfo: Boolean = true) {
        EZLog.d("feedback text:$text")
        // If the status lookup fails, nothing is queued and the listener receives the failure
        // message through errorTips.
        dispatchFeedbackCheck({ errorTips() }, {
            listener?.onLoading(true)
            // The contact field is overwritten on every send with the current user id.
            FeedbackThread.getInstance().setContact("[userId:" + UserCacheManager.getInstance().getUserId() + "]")
            if (needDeviceInfo) {
                FeedbackThread.getInstance().add(buildComment(text, movementId))
            } else
                FeedbackThread.getInstance().add(Comment(text))
            // The size is captured before sync so onCommentsFetch can tell whether a reply came
            // back.
            val commentsSize = FeedbackThread.getInstance().commentsList.size
            FeedbackThread.getInstance().sync(object : FeedbackThread.SyncCallback {
                override fun onCommentsSend(comments: MutableList<out Comment>, e: AVException?) {
                    // Loading ends on either outcome; a null exception counts as success.
                    listener?.onLoading(false)
                    if (e != null) {
                        EZLog.d("FeedbackThread onCommentsSend :$e")
                        listener?.onResult(false, LibApplication.getString(R.string.com_gen_text364))
                    } else {
                        listener?.onResult(true, LibApplication.getString(R.string.com_gen_text365))
                    }
                }

                override fun onCommentsFetch(comments: MutableList<out Comment>, e: AVException?) {
                    if (comments.size > commentsSize) {
                        showResultDialog(comments[comments.size - 1].content)
                    }
                }
            })
        })
    }

    private fun errorTips() {
        listener?.onLoading(false)
        listener?.onResult(false, LibApplication.getString(R.string.com_gen_text364))
    }

    // Clears the local thread when the server reports it closed, then continues
    private fun dispatchFeedbackCheck(onError: () -> Unit, onComplete: () -> Unit) {
        val commentsList = FeedbackThread.getInstance().commentsList
        // With no local comments there is no thread to check, so the call continues straight to
        // onComplete.
        if (commentsList.isNotEmpty()) {
            // The first comment's object id is used as the thread key in the path feedback/<id>.
            PaasClient.storageInstance()
                .getObject(
                    String.format(
                        "feedback/%s",
                        commentsList[0].getObjectId()
                    ), null, false, null, object : GenericObjectCallback() {
                        override fun onSuccess(content: String?, e: AVException?) {
                            // A null body skips the status check but still completes.
                            if (content != null) {
                                val `object` = JSONObject(content)
                                // A missing status field is treated as "close", so the local
                                // thread is cleared too.
                                val status = `object`.optString("status", "close")
                                if ("close" == status) {
                                    clearCache()
                                }
                            }
                            onComplete()
                        }

                        // A failed request runs only onError, never onComplete.
                        override fun onFailure(statusCode: Int, error: Throwable?, content: String?) {
                            super.onFailure(statusCode, error, content)
                            onError()
                        }
                    })
        } else {
            onComplete()
        }
    }

    private fun clearCache() {
        // Deletes the on-disk copy under the SDK cache directory and empties the in-memory list,
        // so later size snapshots start from zero.
        File(
            File(
                AVPersistenceUtils.getCacheDir(), "FeedbackCache"
            ), "feedback"
        ).delete()
        FeedbackThread.getInstance().commentsList.clear()
    }

    private fun performCheckNewFeedback() {
        // The size snapshot is taken before sync starts, for the comparison in NewCommentListener.
        FeedbackThread.getInstance().sync(NewCommentListener(FeedbackThread.getInstance().commentsList.size, this))
    }

    private fun buildComment(text: String, movementId: Long): Comment {
        // Builds one text block whose fields are separated by the [**] marker: app-info start,
        // send time, manufacturer, model, SDK string and level, app version, language_country,
        // user id, user info, then the bracketed feedback text.
        val stringBuilder = StringBuilder()
        val item = AbsRunningApplication.getInstance()
        stringBuilder.append("---------AppInfo Start--------- ").append("[**]")
            .append("[from]Android ")
            .append(DateUtils.getCurrTime("yyyy-MM-dd HH:mm:ss")).append(" ").append("[**]")
            .append("Phone：").append(android.os.Build.MANUFACTURER)
            .append(" ").append("[**]")
            .append("Phone_Model：").append(android.os.Build.MODEL).append(" ").append("[**]")
            .append("SDK：")
            .append(android.os.Build.VERSION.SDK).append("，")
            .append("SDK_INT：").append(android.os.Build.VERSION.SDK_INT)
            .append(" ").append("[**]")
            .append("App_Ver：")
            .append("[").append(AppUtils.getVersion(item)).append("] ")
            .append("[**]").append("OS_Lan：").append("[").append(Locale.getDefault().language)
            .append("_").append(Locale.getDefault().country).append("]").append(" ")
            .append("[**]")
            .append("UserId：")
            .append("[").append(UserCacheManager.getInstance().getUserId()).append("]")
            .append(" ").append("[**]")
            .append("UserInfo：")
            .append("[").append(UserCacheManager.getInstance().getUserInfo()).append("]")
            .append(" ")
            .append("[**]").append("---------AppInfo End--------- ").append("[**]")
            .append("---------Content Start--------- ").append("[**]").append("[").append(text)
            .append("]").append(" ").append("[**]")
        // The movement line is added only for a nonzero id; for example, 42 adds "[movementId :42]
        // [**]".
        if (movementId != 0.toLong()) {
            stringBuilder.append("[movementId :").append(movementId).append("]")
                .append(" ").append("[**]")
        }
        stringBuilder.append("---------Content End---------")

        return Comment(stringBuilder.toString())
    }

    private fun showResultDialog(replyText: String) {
        // With no current activity, or one that is finishing, the reply is dropped without a
        // dialog.
        val activity = ActivityStack.getInstance().getCurrentActivity() ?: return
        if (activity.isFinishing) return
        val dialog = MessageDialog(activity)
        dialog.setTitle(LibApplication.getString(R.string.com_gen_text363))
        // The dialog has no buttons and uses start-aligned text for the reply.
        dialog.setButtonsHidden(true)
        dialog.setGravity(Gravity.START)
        dialog.setText(replyText)
        dialog.show()
    }

    companion object {
        /**
         * Synchronized lazy creation ensures that concurrent first calls get one shared instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FeedBackManager() }

        fun getInstance(): FeedBackManager {
            return lazyInstance.value
        }

        fun init(application: Application) {
            // The API, engine, push and RTM hosts are set before initialize; debug logging follows
            // the app's debug flag.
            AVOSCloud.setServer(AVOSCloud.SERVER_TYPE.API, "https://avoscloud.com")
            AVOSCloud.setServer(AVOSCloud.SERVER_TYPE.ENGINE, "https://avoscloud.com")
            AVOSCloud.setServer(AVOSCloud.SERVER_TYPE.PUSH, "https://avoscloud.com")
            AVOSCloud.setServer(
                AVOSCloud.SERVER_TYPE.RTM,
                "https://router-g0-push.avoscloud.com"
            )

            AVOSCloud.initialize(application, "YOUR_APP_ID", "YOUR_APP_KEY")
            AVOSCloud.setDebugLogEnabled(AbsRunningApplication.getInstance().isDebug())
        }
    }
}
