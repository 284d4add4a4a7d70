/*
 * Adapts the shared permission flow to another vendor ROM. Location, boot-start and ungranted
 * contacts or SMS requests all open its security screen, reached by an implicit intent action with
 * the standard details page as fallback. Battery settings use an explicit vendor component.
 * checkAllPermissions takes contact and SMS state from ContactStore and uses only READ_PHONE_STATE
 * for the phone flag, writing the shared companion flags like the base class.
 */
package permission

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import app.ble.BleManagerProxy
import com.cyrorio.lib.base.app.LibApplication
import contacts.ContactStore

/**
 * VIVO设备权限处理类
 * 针对VIVO设备的特殊权限管理需求
 */
class VivoPermissionHelper(activity:Activity): PermissionHelper(activity) {
    /**
     * 请求位置权限
     * VIVO设备使用不同的方式处理位置权限
     */
    override fun onRequestLocationPermission() {
        // There is no GPS check and no runtime request; location access is left to the security
        // screen.
        onOpenAppSettings()
    }

    /**
     * 跳转到应用详情页面
     * VIVO设备使用自定义的权限管理界面
     */
    override fun onOpenAppSettings() {
        try {
            // An implicit intent with this action and the DEFAULT category; if nothing resolves
            // it, startActivity throws and the catch opens the details page.
            val intent = Intent("com.iqoo.secure")
            intent.addCategory("android.intent.category.DEFAULT")
            intent.putExtra("packageName", activity.packageName)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } catch (e: Exception) {
            activity.startActivity(appDetailsIntent)
        }
    }

    /**
     * 请求蓝牙权限
     */
    override fun onRequestBluetoothPermission() {
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter != null) {
            isBluetoothOpen = defaultAdapter.isEnabled
        }
        // With bluetooth on, this ends in the security screen through the location override above.
        if (!isBluetoothOpen) {
            //1.启动蓝牙搜索
            BleManagerProxy.getInstance().startSearch()
        } else {
            //2.请求位置权限
            onRequestLocationPermission()
        }
    }

    /**
     * 请求短信权限
     * VIVO设备通过ContactStore检查短信权限，未获得时跳转到权限设置
     */
    override fun onRequestSmsPermission() {
        val import = ContactStore.getInstance().hasReadMessages(activity)
        if (import) {
            // The flag is only ever set to true here; a false check leaves it as it was.
            isSmsPermission = import
        }else{
            onOpenAppSettings()
        }
    }

    /**
     * 打开电池设置页面
     * VIVO设备使用特定的电池使用设置界面
     */
    override fun openPowerSettings() {
        try {
            val intent = Intent()
            val cn = ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("packageName", LibApplication.getApplication().packageName)
            intent.component = cn
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Falls back to the standard details page when the power component cannot be started.
            activity.startActivity(appDetailsIntent)
        }
    }

    /**
     * 跳转到自启动设置页面
     * VIVO设备使用统一的应用设置界面
     */
    override fun onOpenBootStartSettings() {
        // Boot-start settings share the security screen with every other redirect in this class.
        onOpenAppSettings()
    }

    /**
     * 检查所有权限状态
     * VIVO设备通过ContactStore检查通讯录与短信权限
     */
    override fun checkAllPermissions() {
        // Uses the flags as earlier calls left them; location, GPS and bluetooth are not re-read
        // here.
        allReady = (isBluetoothOpen && isGpsOpen && isLocationPermission)

        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ignoreBattery = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        }
        //6.通讯录权限
        isContactPermission  = ContactStore.getInstance().hasReadContacts(activity)
        isSmsPermission  = ContactStore.getInstance().hasReadMessages(activity)
        // Phone state skips the call log and answer-call conditions used by the base method.
        isPhoneStatePermission = hasPermission(phoneStatePermission)
    }

    /**
     * 请求通讯录权限
     * VIVO设备通过ContactStore检查通讯录权限，未获得时跳转到权限设置
     */
    override fun onRequestContactsPermission() {
        val import = ContactStore.getInstance().hasReadContacts(activity)
        if (import) {
            isContactPermission = import
        }else{
            onOpenAppSettings()
        }
    }
}
