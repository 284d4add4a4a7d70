/*
 * Sends the user to MIUI's auto-start list by naming the security center's activity directly, and
 * calls onOpenAppSettings instead when starting that activity throws.
 */
package permission

import android.app.Activity
import android.content.ComponentName
import android.content.Intent

/**
 * 小米设备权限处理类
 * MIUI keeps its own auto-start list in the security center.
 */
class MiuiPermissionHelper(activity: Activity) : PermissionHelper(activity) {
    /**
     * 跳转到小米设备自启动设置页面
     */
    override fun onOpenBootStartSettings() {
        try {
            val intent = Intent()
            intent.component = ComponentName(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"
            )
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Catching any Exception covers both an activity missing on this device and one the
            // system refuses to start.
            onOpenAppSettings()
        }
    }
}
