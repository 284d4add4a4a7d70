/*
 * Same steps as openSearchPageLoading1: a 1.5-second loading pause, then clickAddDevice.
 */
package com.zalvelio.sport.archmvvm.ui.main

import kotlinx.coroutines.delay

internal suspend fun DeviceMainFragment.openSearchPageLoading2(){
    showLoading()
    delay(1500)
    hideLoading()
    mainViewModel.clickAddDevice()
}
