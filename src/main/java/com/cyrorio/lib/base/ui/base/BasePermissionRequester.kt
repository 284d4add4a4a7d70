/*
 * Base for activity-bound objects that list the permissions to request and may react to the grant
 * results.
 */
package com.cyrorio.lib.base.ui.base

import android.app.Activity

abstract class BasePermissionRequester(protected val context: Activity) {

    /**
     * 返回需要申请的权限
     * @return permissions (e.g. Manifest.permission.CALL_PHONE)
     */
    abstract fun needPermission(): Array<String>

    /**
     * 权限获取结果
     */
    open fun permissionResult(permissions: Array<out String>?, grantResults: IntArray?) {}
}
