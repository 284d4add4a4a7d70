/*
 * Asks the user for the camera permission through a non-dismissible explanation dialog and reports
 * the outcome through a single ResultCallback. Callers set the callback, call
 * requestCameraPermission, and must forward the host Activity's onRequestPermissionsResult here,
 * because the system's answer only reaches the callback through that method. An already granted
 * permission reports true at once without a dialog, cancelling the dialog reports false, and
 * confirming starts the system request for whatever is still ungranted.
 */
package com.zalvelio.sport.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import listener.MessageDialogListener
import com.zalvelio.sport.common.R
import com.zalvelio.sport.dialog.MessageDialog
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.PermissionUIUtils

class CameraPermissionHelper(private val activity: Activity) {
    /**
     * Tags the system request so onRequestPermissionsResult ignores results that belong to other
     * requests from the same activity.
     */
    private val permissionRequestCode: Int = 222

    interface ResultCallback {
        fun onResult(isGranted: Boolean)
    }

    private var callback: ResultCallback? = null

    fun getCallback(): ResultCallback? {
        return callback
    }

    /**
     * Stops at the first permission that is not granted; an empty array yields false.
     */
    private fun hasUngrantedPermission(needPermission: Array<String>): Boolean {
        var result = false
        for (permission in needPermission) {
            if (!PermissionUIUtils.isGrantedPermission(activity, permission)) {
                result = true
                break
            }
        }
        return result
    }

    /**
     * Keeps the input order, so the system request lists only what is still missing.
     */
    private fun filterUngrantedPermissions(needPermission: Array<String>): Array<String> {
        val result = ArrayList<String>()
        for (permission in needPermission) {
            if (!PermissionUIUtils.isGrantedPermission(activity, permission)) {
                result.add(permission)
            }
        }
        return result.toTypedArray()
    }

    private fun requestMissingPermissions(needPermission: Array<String>) {
        if (hasUngrantedPermission(needPermission)) {
            ActivityCompat.requestPermissions(
                activity,
                filterUngrantedPermissions(needPermission),
                permissionRequestCode
            )
        }
    }

    /**
     * Only the first grant result decides the outcome, and an empty result array reports false.
     * Nothing is reported when either array is null or no callback is set.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>?, grantResults: IntArray?) {
        if (permissionRequestCode == requestCode) {
            if (permissions != null && grantResults != null) {
                if (callback != null) {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        callback?.onResult(true)
                    } else {
                        callback?.onResult(false)
                    }
                }
            }
        }
    }

    fun setCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    fun requestCameraPermission() {
        if (hasUngrantedPermission(arrayOf(Manifest.permission.CAMERA))) {
            val messageDialog = MessageDialog(activity)
            messageDialog.setDismissible(false)
            messageDialog.setTitle(LibApplication.string(R.string.com_gen_text443))
            messageDialog.setText(LibApplication.string(R.string.com_gen_text366))
            messageDialog.setListener(object : MessageDialogListener {
                override fun onCancel() {
                    getCallback()?.onResult(false)
                }

                override fun onEnter() {
                    // No callback fires here; the answer arrives later through
                    // onRequestPermissionsResult with request code 222.
                    requestMissingPermissions(arrayOf(Manifest.permission.CAMERA))
                }
            })
            messageDialog.show()
        } else {
            callback?.onResult(true)
        }
    }
}
