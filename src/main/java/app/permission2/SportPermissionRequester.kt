/*
 * Lists the location permissions a sport screen asks for and turns denied results into readable
 * names. needPermission builds the request list, which depends on the API level. permissionResult
 * walks the permissions and grantResults arrays in parallel and collects string resources for the
 * storage and location entries that were denied.
 */
package app.permission2

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import com.zalvelio.sport.R
import com.cyrorio.lib.base.ui.base.BasePermissionRequester

class SportPermissionRequester(context: Activity) : BasePermissionRequester(context) {

    /**
     * Background location is requested only on API 29, so the array has three entries there
     * and two elsewhere.
     */
    override fun needPermission(): Array<String> {
        val arrayListOf = arrayListOf<String>()
        // Background location is a separate permission from API 29 on
        if (Build.VERSION.SDK_INT == 29)
            arrayListOf.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        arrayListOf.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        arrayListOf.add(Manifest.permission.ACCESS_FINE_LOCATION)

        return arrayListOf.toTypedArray()
    }

    /**
     * Does nothing unless both arrays are non-null; they are read by the same index, so
     * grantResults must be at least as long as permissions.
     */
    override fun permissionResult(permissions: Array<out String>?, grantResults: IntArray?) {
        if (permissions != null && grantResults != null) {
            // Names of the denied permissions, location listed only once
            val desStr = arrayListOf<String>()
            for (i in permissions.indices) {
                // Any result other than PERMISSION_GRANTED counts as denied; a denied background
                // location matches neither branch and gets no name.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        desStr.add(context.getString(R.string.permission_storage))
                    } else if (permissions[i] == Manifest.permission.ACCESS_COARSE_LOCATION
                            || permissions[i] == Manifest.permission.ACCESS_FINE_LOCATION) {
                        // For example, if coarse and fine are both denied, the first adds the
                        // location string and the second finds it already present and continues.
                        if (desStr.contains(context.getString(R.string.permission_location)))
                            continue
                        desStr.add(context.getString(R.string.permission_location))
                    }
                }
            }
        }
    }
}
