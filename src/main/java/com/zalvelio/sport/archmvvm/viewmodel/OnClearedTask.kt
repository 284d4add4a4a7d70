/*
 * Waits 500 ms in the calling coroutine, then calls EzonApi.clearTasks.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import cn.zalvelio.www.http.EzonApi
import kotlinx.coroutines.delay

class OnClearedTask {
    suspend fun run(){
        delay(500L)
        EzonApi.clearTasks()

    }
}
