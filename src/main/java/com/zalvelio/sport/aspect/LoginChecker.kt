package com.zalvelio.sport.aspect

import android.app.Activity
import android.content.Intent
import cn.zalvelio.www.http.UserCacheManager
import com.zalvelio.sport.R
import com.zalvelio.sport.app.AbsRunningApplication

/**
 * The check LoginAspect gives @NeedLogin methods, called in code: with a bound account the block
 * runs; without one the login screen opens instead (with the push-up page animation when anim is
 * set) and the calling activity finishes when finishActivity is set.
 */
object LoginChecker {

    @JvmStatic
    @JvmOverloads
    fun needLogin(activity: Activity?, finishActivity: Boolean, anim: Boolean = false, block: () -> Unit) {
        if (UserCacheManager.getInstance().hasBindingAccount()) {
            block()
            return
        }
        val app = AbsRunningApplication.getInstance()
        if (activity == null) {
            app.startActivity(Intent(app, app.getLoginActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        activity.startActivity(Intent(activity, app.getLoginActivityClass()))
        if (anim) {
            activity.overridePendingTransition(R.anim.page_push_up, R.anim.page_zoom_exit)
        }
        if (finishActivity) {
            activity.finish()
        }
    }
}
