/*
 * Initialises FeedBackManager with the application instance, then asks that manager to check for
 * new feedback.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import com.zalvelio.sport.app.AbsRunningApplication
import com.zalvelio.sport.manager.common.FeedBackManager

class LowerPriorityTask {
    fun run(){
        FeedBackManager.Companion.init(AbsRunningApplication.getInstance())
        FeedBackManager.getInstance().checkNewFeedback()
    }

}
