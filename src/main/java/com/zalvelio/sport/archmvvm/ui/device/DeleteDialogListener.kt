/*
 * Handles the device confirm dialog. On confirm it asks the activity's view model to unbind the
 * device when isDelete is true, and to reset it otherwise. Cancel does nothing.
 */
package com.zalvelio.sport.archmvvm.ui.device

import listener.MessageDialogListener
import com.cyrorio.lib.base.utils.EZLog

class DeleteDialogListener(private val isDelete: Boolean, private val activity: NewDeviceSetActivity): MessageDialogListener {

    override fun onEnter() {
        if (isDelete) {
            EZLog.d("lyq NewDeviceSetActivity deviceUnbind ---")
            activity.viewModel.deviceUnbind()
        } else {
            EZLog.d("lyq NewDeviceSetActivity deviceReset ---")
            activity.viewModel.deviceReset()
        }
    }
    override fun onCancel() {

    }
}
