/*
 * Overrides the startup-settings jump to open a vendor startup-manager screen by explicit
 * component, falling back to the app details page.
 */
package permission

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Build

/**
 * 华为设备权限处理类
 * 针对华为设备的特殊权限管理需求
 */
class HuaweiPermissionHelper(activity:Activity): PermissionHelper(activity) {
    /**
     * 跳转到华为设备自启动设置页面
     * 华为设备有专门的启动管理界面
     */
    override fun onOpenBootStartSettings() {
        // Below Android M nothing is opened at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent()
            val componentName = ComponentName(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"
            )
            try {
                intent.component = componentName
                activity.startActivity(intent)
            } catch (e: Exception) {
                // Any failure to start the component, such as it being absent, falls back to the
                // inherited app details screen.
                onOpenAppSettings()
            }
        }
    }
}
