/*
 * Waits the given number of milliseconds, then resets sync progress to 0 and clears the view
 * model's location job.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import kotlinx.coroutines.delay

class ResetProgressTask(private val time:Long,private val viewModel: MainViewModel)  {
    suspend fun run(){
        delay(time)
        viewModel.getSyncProgressLive().postValue(0)
        viewModel.setLocationJob(null)

    }
}
