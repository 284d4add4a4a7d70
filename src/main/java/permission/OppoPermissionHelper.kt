/*
 * Adapts the shared permission flow to a vendor ROM by sending the user to its security and power
 * screens instead of system dialogs. A location request always ends in the vendor permission
 * screen, and contacts or SMS requests end there when not granted. Each vendor screen falls back
 * to the standard app details page if it cannot be started. checkAllPermissions takes contact and
 * SMS state from ContactStore. requestPermissions skips the base class's redirect for names marked
 * false, so every request goes to ActivityCompat.
 */
package permission

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import app.ble.BleManagerProxy
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.GpsStatusUtils
import contacts.ContactStore

/**
 * OPPO设备权限处理类
 * 针对OPPO设备的特殊权限管理需求
 */
class OppoPermissionHelper(activity:Activity): PermissionHelper(activity) {
    /**
     * 请求位置权限
     * OPPO设备使用不同的方式处理位置权限
     */
    override fun onRequestLocationPermission() {
        // Writes the shared companion flag, so base-class readers see this GPS state too.
        PermissionHelper.isGpsOpen = GpsStatusUtils.isGpsLocationTurnOn(activity)
        if (!PermissionHelper.isGpsOpen) {
            //1.GPS未开启时跳转到位置设置
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
        // Runs whether or not GPS was off, so no runtime location request is made; when GPS is
        // off, the location settings and the vendor permission screen are both started.
        onOpenAppSettings()
    }

    /**
     * 跳转到应用详情页面
     * OPPO设备使用自定义的权限管理界面
     */
    override fun onOpenAppSettings() {
            try {
                val intent = Intent()
                val cn = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.PermissionAppAllPermissionActivity")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("packageName", LibApplication.getApplication().getPackageName())
                intent.setComponent(cn)
                activity.startActivity(intent)
            } catch (e: Exception) {
                // Covers a component that is missing or refused, such as ActivityNotFoundException
                // or SecurityException, by opening the standard details page.
                activity.startActivity(appDetailsIntent)
            }
    }

    /**
     * 请求蓝牙权限
     */
    override fun onRequestBluetoothPermission() {
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter != null) {
            // With no adapter the shared flag keeps its previous value.
            PermissionHelper.isBluetoothOpen = defaultAdapter.isEnabled
        }
        // With bluetooth on, this reaches this class's location override and so the vendor
        // permission screen.
        if (!PermissionHelper.isBluetoothOpen) {
            //1.启动蓝牙搜索
            BleManagerProxy.getInstance().startSearch()
        } else {
            //2.请求位置权限
            onRequestLocationPermission()
        }
    }

    /**
     * 请求短信权限
     * OPPO设备通过ContactStore检查短信权限，未获得时跳转到权限设置
     */
    override fun onRequestSmsPermission() {
        val import = ContactStore.getInstance().hasReadMessages(activity)
        if (import) {
            // The flag is only ever set to true here; a false check leaves the shared value
            // unchanged.
            PermissionHelper.isSmsPermission = import
        }else{
            // No runtime SMS request is issued on this ROM; the user is sent to the vendor
            // permission screen instead.
            onOpenAppSettings()
        }
    }

    /**
     * 打开电池设置页面
     * OPPO设备使用特定的电池使用设置界面
     */
    override fun openPowerSettings() {
        try {
            val intent = Intent()
            val cn = ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", LibApplication.getApplication().getPackageName())
            intent.setComponent(cn)
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Falls back to the details page rather than the vendor permission screen.
            activity.startActivity(appDetailsIntent)
        }
    }

    /**
     * 跳转到自启动设置页面
     * OPPO设备使用特定的启动管理界面
     */
    override fun onOpenBootStartSettings() {
        try {
            val intent = Intent()
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("packageName", LibApplication.getApplication().getPackageName())
            val cn = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity")
            intent.setComponent(cn)
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(appDetailsIntent)
        }
    }

    /**
     * 检查所有权限状态
     * OPPO设备通过ContactStore检查通讯录与短信权限
     */
    override fun checkAllPermissions() {
        // Combines the flags as they stand. Unlike the base method, it does not re-read location,
        // GPS or bluetooth first, so the result reflects earlier calls; on a fresh process all
        // three are still false.
        PermissionHelper.allReady = (PermissionHelper.isBluetoothOpen && PermissionHelper.isGpsOpen && PermissionHelper.isLocationPermission)

        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionHelper.ignoreBattery = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())
        }
        //6.通讯录权限
        PermissionHelper.isContactPermission = ContactStore.getInstance().hasReadContacts(activity)
        // SMS state comes from ContactStore here, while the base class checks RECEIVE_SMS with
        // hasPermission.
        PermissionHelper.isSmsPermission = ContactStore.getInstance().hasReadMessages(activity)
        // Only READ_PHONE_STATE counts here; the call log and answer-call conditions of the base
        // method are not applied.
        PermissionHelper.isPhoneStatePermission = hasPermission(PermissionHelper.phoneStatePermission)

    }

    /**
     * 请求指定权限
     * OPPO设备使用兼容性API
     */
    override fun requestPermissions(permission: Array<String>, requestCode: Int){
        // Goes straight to the system request, so a name marked false by
        // onRequestPermissionsResult still triggers the request instead of opening app settings.
        ActivityCompat.requestPermissions(activity,permission, requestCode)
    }
    /**
     * 请求通讯录权限
     * OPPO设备通过ContactStore检查通讯录权限，未获得时跳转到权限设置
     */
    override fun onRequestContactsPermission() {
        val import = ContactStore.getInstance().hasReadContacts(activity)
        if (import) {
            PermissionHelper.isContactPermission = import
        }else{
            // As with SMS, a missing contacts grant opens the vendor permission screen without any
            // runtime request.
            onOpenAppSettings()
        }
    }
}
