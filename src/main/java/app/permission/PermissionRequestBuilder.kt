/*
 * Splits a list of permission names into normal and special groups for a PermissionX request and
 * wraps them, together with the host activity or fragment, into a PermissionBuilder. Background
 * location moves between the groups depending on the device SDK and the app's target SDK.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.dialog.allSpecialPermissions
import com.permissionx.guolindev.request.PermissionBuilder

class PermissionRequestBuilder {
    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Exactly one of these is set, by whichever constructor ran; the other stays null.
     */
    private var activity: FragmentActivity? = null
    private var fragment: Fragment? = null

    fun buildRequestFromArray(vararg permissions: String): PermissionBuilder {
        return buildRequest(permissions.toList())
    }

    fun buildRequest(permissions: List<String>): PermissionBuilder {
        val normalPermissions = mutableSetOf<String>()
        val specialPermissions = mutableSetOf<String>()
        val sdkVersion = Build.VERSION.SDK_INT
        // The activity wins when present; otherwise the fragment's context is used, and
        // requireContext throws if the fragment is not attached yet.
        val context: Context = activity ?: fragment!!.requireContext()
        val targetSdkVersion = context.applicationInfo.targetSdkVersion
        //分组为普通权限和特殊权限
        for (permission in permissions) {
            // Sets drop duplicates, so listing a permission twice yields one entry.
            if (permission in allSpecialPermissions) {
                specialPermissions.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }
        //在Android 10设备上，或在Android 11设备上且targetSdk低于30时，后台定位权限按普通权限申请
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
            (sdkVersion == Build.VERSION_CODES.Q ||
                    (sdkVersion == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R))
        ) {
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }
        return PermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }
}
