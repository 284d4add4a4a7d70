/*
 * Refreshes the fragment's list and shows one of two toasts, chosen by fromClick, only while the
 * fragment is attached to an activity.
 */
package com.zalvelio.sport.archmvvm.ui.main

import com.zalvelio.sport.common.R as ResR
import com.cyrorio.lib.base.utils.EZLog

internal suspend fun DeviceMainFragment.showPendingSearchFailure(fromClick: Boolean){
    if (!isDetached && activity != null) {
        EZLog.d("xyz notifyDataSetChanged 7 --")
        notifyDataSetChanged()
        if (fromClick) {
            showToast(getString(ResR.string.device_yet_connect))
        } else {
            showToast(getString(ResR.string.yet_search_device))
        }
    }
}
