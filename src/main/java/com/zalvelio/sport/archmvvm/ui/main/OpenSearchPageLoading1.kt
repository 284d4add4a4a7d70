/*
 * Shows loading for 1.5 seconds, then starts the add-device action on mainViewModel.
 */
package com.zalvelio.sport.archmvvm.ui.main

import kotlinx.coroutines.delay

internal suspend fun DeviceMainFragment.openSearchPageLoading1() {
    showLoading()
    delay(1500)
    hideLoading()
    mainViewModel.clickAddDevice()
}
