/*
 * Tracks and requests the app's runtime permissions and related device states: GPS, bluetooth,
 * battery optimization and notifications. Every flag and map lives in the companion, so all helper
 * instances, vendor subclasses included, share one state. Construction fills the permission names,
 * seeds the per-name "may still prompt" map with true, and runs checkAllPermissions. Request
 * methods go through requestPermissions, which opens app settings instead of the system dialog for
 * a name marked false. onRequestPermissionsResult updates that map from a result, and
 * onRequestBack re-reads the flags that belong to a given request code.
 */
package permission

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker
import app.ble.BleManagerProxy
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.utils.EZLog
import com.cyrorio.lib.base.utils.GpsStatusUtils
import com.cyrorio.lib.base.utils.PermissionUIUtils

/**
 * 权限帮助类，用于处理各种权限的申请、检查和跳转
 * 提供统一的权限管理接口，支持通话、通讯录、短信、蓝牙、位置等权限的管理
 * 特点：
 * 1. 自动检测Android版本并适配相应的权限模型
 * 2. 提供权限状态查询接口
 * 3. 处理不同厂商ROM的特殊权限需求
 * 4. 提供权限申请的统一入口
 */
@RequiresApi(Build.VERSION_CODES.M)
open class PermissionHelper(val activity:Activity):PermissionActions {
    //初始化权限名称与权限状态检查
    init {
        // The names are companion fields, so each construction reassigns the same constants;
        // before the first helper is built they are empty and hasPermission returns false for
        // them.
        phoneStatePermission = Manifest.permission.READ_PHONE_STATE //电话状态权限
        contactsPermission = Manifest.permission.READ_CONTACTS //通讯录权限
        smsPermission = Manifest.permission.RECEIVE_SMS //短信接收权限
        locationPermission = Manifest.permission.ACCESS_FINE_LOCATION //精确位置权限
        bluetoothPermission = Manifest.permission.BLUETOOTH //蓝牙权限
        // True means the system dialog may still be shown. Each new helper adds any missing entry
        // as true and keeps existing entries.
        hashMap.getOrPut(phoneStatePermission) { true }
        hashMap.getOrPut(contactsPermission) { true }
        hashMap.getOrPut(smsPermission) { true }
        hashMap.getOrPut(locationPermission) { true }
        hashMap.getOrPut(bluetoothPermission) { true }
    }

    //初始化请求码权限状态
    init {
        // Filled from the flag values as they stand before checkAllPermissions below runs; codes
        // 302 and 303 are always true.
        codeMap[requestLocationCode] =isLocationPermission
        codeMap[requestIgnoreBatteryCode] =ignoreBattery
        codeMap[requestBlueToothCode] =true
        codeMap[requestNotificationCode] =true
        codeMap[requestCallCode] =isPhoneStatePermission
        codeMap[requestContactCode] =isContactPermission
        codeMap[requestLocationPermission] =(isBluetoothOpen && isGpsOpen && isLocationPermission)
        codeMap[requestSmsCode] =isSmsPermission
        // Runs the subclass override when there is one, so vendor helpers fill the shared flags
        // their own way during construction.
        checkAllPermissions()
    }

    /**
     * 检查是否已忽略电池优化
     */
    fun isIgnoreBattery() = ignoreBattery

    /**
     * 检查所有权限是否都已准备就绪
     */
    fun isAllReady() = allReady

    /**
     * 检查通讯录权限是否已授予
     */
    fun getIsContactPermission() = isContactPermission

    /**
     * 检查位置权限是否已授予
     */
    fun getIsLocationPermission() = isLocationPermission

    /**
     * 检查通知权限是否已授予
     */
    fun getIsNotificationPermission() = isNotificationPermission

    /**
     * 检查电话状态权限是否已授予
     */
    fun getIsPhoneStatePermission() = isPhoneStatePermission

    /**
     * 检查短信权限是否已授予
     */
    fun getIsSmsPermission() = isSmsPermission

    /**
     * 请求位置权限
     * 先检查GPS是否开启，如果没有则跳转到系统设置，然后请求权限
     */
    open fun onRequestLocationPermission() {
        // Stores the GPS state before anything else, so isGpsOpen is fresh even when the request
        // below is redirected to app settings.
        isGpsOpen = GpsStatusUtils.isGpsLocationTurnOn(activity)
        if (!isGpsOpen) {
            //1.GPS未开启时跳转到位置设置
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Opening location settings does not end this method; the permission request below is
            // issued right after, so both screens are started in turn.
            activity.startActivity(intent)
        }
        //2.请求定位权限
        requestPermissions(arrayOf(locationPermission), requestLocationCode)
    }

    /**
     * 判断权限是否允许
     * @param permission 要检查的权限名称
     * @return 是否已获得该权限
     */
    fun hasPermission(permission: String): Boolean {
        // An empty name returns false without a check; otherwise PermissionChecker tests the name
        // for this process's pid and uid and the activity's package.
        return !TextUtils.isEmpty(permission) && (PermissionChecker.checkPermission(activity, permission, Process.myPid(), Process.myUid(), activity.packageName) == PermissionChecker.PERMISSION_GRANTED)
    }

    /**
     * 从系统设置页面打开当前应用的设置界面。
     */
    open fun onOpenAppSettings(){
        // appDetailsIntent builds a fresh intent each time, and a subclass overriding it changes
        // this target too.
        activity.startActivity(appDetailsIntent)
    }
    /**
     * 打开通知监听设置页面
     */
    open fun onOpenNotificationSettings() {
        try {
            // Only ActivityNotFoundException is caught, falling back to app settings when no
            // activity handles this action.
            var intent = Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onOpenAppSettings()
        }
    }
    /**
     * 处理权限请求结果回调
     * @param requestCode 请求码
     * @param permission 请求的权限列表
     * @param grantResults 权限请求结果
     */
    open fun onRequestPermissionsResult(requestCode: Int, permission: Array<String>, grantResults: IntArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the first permission of a request is tracked.
            // shouldShowRequestPermissionRationale returns false both after "don't ask again" and
            // when the permission is granted. A granted permission is kept as true, so only the
            // first case makes the next requestPermissions for that name open app settings.
            if(permission.isNotEmpty()&&hashMap.containsKey(permission[0])){
                // Example: after a denial with "don't ask again", rationale is false and
                // hasPermission is false, so the entry becomes false; after a plain denial
                // rationale is true, so the entry stays true.
                hashMap[permission[0]] = activity.shouldShowRequestPermissionRationale(permission[0]) || hasPermission(permission[0])
            }
        }
    }
    /**
     * 请求通话权限
     * 根据Android版本动态构建需要请求的权限列表
     */
    open fun onRequestCallPermission() {
        //1.获得调用的权限
        val list = arrayListOf<String>(phoneStatePermission, Manifest.permission.READ_CALL_LOG)
        //2.Android O及以上增加接听电话权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && LibApplication.isLogEnabled) {
            // Gated like checkAllPermissions and onRequestBack: Android O or above and logging
            // enabled. Only the first entry, READ_PHONE_STATE, decides whether requestPermissions
            // redirects to app settings.
            list.add(Manifest.permission.ANSWER_PHONE_CALLS)
        }
        //3.转为数组
        val permissions = list.toTypedArray()
        //4.权限请求
        requestPermissions(permissions, requestCallCode)
    }

    /**
     * 请求蓝牙权限
     * 先检查蓝牙是否开启，如果没有则启动蓝牙搜索，否则请求位置权限
     */
    open fun onRequestBluetoothPermission() {
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter != null) {
            // getDefaultAdapter is null on devices without bluetooth; the flag then keeps its
            // previous value.
            isBluetoothOpen = defaultAdapter.isEnabled
        }
        // While bluetooth is off, no permission is requested here; a BLE search is started through
        // BleManagerProxy instead.
        if (!isBluetoothOpen) {
            //1.启动蓝牙搜索
            BleManagerProxy.getInstance().startSearch()
        } else {
            //2.请求位置权限
            onRequestLocationPermission()
        }
    }


    /**
     * 请求通讯录权限
     */
    open fun onRequestContactsPermission() {
        requestPermissions(arrayOf(contactsPermission), requestContactCode)
    }
    /**
     * 请求短信权限
     */
    open fun onRequestSmsPermission() {
        // The SMS name is RECEIVE_SMS, so both this request and hasPermission(smsPermission)
        // concern receiving messages.
        requestPermissions(arrayOf(smsPermission), requestSmsCode)
    }

    /**
     * 跳转到自启动设置页面
     * 不同厂商ROM有不同的实现方式
     */
    open fun onOpenBootStartSettings() {
        try {
            // Opens the general system settings screen; subclasses replace this with their own
            // startup screens.
            val intent = Intent("android.settings.SETTINGS")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onOpenAppSettings()
        }
    }

    /**
     * 请求忽略电池优化
     */
    open fun onRequestIgnoreBattery() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val intent = Intent()
                intent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                // The package URI names this app in the system request to exempt it from battery
                // optimization.
                intent.data = Uri.parse("package:" + activity.packageName)
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            // Failures are only printed. No fallback screen opens, and ignoreBattery stays
            // unchanged until onRequestBack(301) or checkAllPermissions reads it again.
            e.printStackTrace()
        }

    }

    /**
     * 获取应用详情设置的意图
     * @return 包含跳转到应用详情页面的Intent对象
     */
    open val appDetailsIntent: Intent
        get() {
            // Being a getter, each access returns a new Intent for this package's application
            // details screen.
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity.packageName, null) // 使用当前Activity的包名
            return intent
        }
    /**
     * 检查所有权限状态
     * 包括位置权限、蓝牙状态、电池优化状态、通讯录权限等
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    open fun checkAllPermissions() {
        //1。检查位置权限
        isLocationPermission = hasPermission(locationPermission)
        // GPS is read together with the location permission because allReady needs both.
        isGpsOpen = GpsStatusUtils.isGpsLocationTurnOn(activity)
        //2。检查蓝牙状态
        val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
        if (defaultAdapter != null) {
            // No adapter leaves isBluetoothOpen at its previous value, which feeds allReady below.
            // For example, bluetooth on and GPS on with location denied gives false.
            isBluetoothOpen = defaultAdapter.isEnabled
        }
        //3。设置总允许转态
        allReady = (isBluetoothOpen && isGpsOpen && isLocationPermission)

        //5.忽略电池优化
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Re-read on every check, so a grant made in the battery dialog shows up the next time
            // this runs.
            ignoreBattery = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
        }
        //6.通讯录权限
        isContactPermission  = hasPermission(contactsPermission)

        //7.手机状态码
        val phoneState = Manifest.permission.READ_PHONE_STATE
                // READ_PHONE_STATE is always required; the call log and answer-call parts below
                // can only turn the combined flag false.
                val result = activity.checkSelfPermission(phoneState) == PackageManager.PERMISSION_GRANTED
        //8.通话记录
        var haveCallLog = true;
        //9.来电录入
        var haveExt = true;
        //10.判断是否Android O及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // haveCallLog stays true unless the device is on O or above, logging is enabled and
            // the user is not logged in. haveExt stays true unless the device is on O or above and
            // logging is enabled, as onRequestCallPermission asks for it only then.
            if(LibApplication.isLogEnabled){
                //5.来电录入
                haveExt = hasPermission(Manifest.permission.ANSWER_PHONE_CALLS)
                if(!LibApplication.isLoggedIn) {
                    //4.通话记录
                    haveCallLog = hasPermission(Manifest.permission.READ_CALL_LOG)
                }
            }
        }
        // Example: Android O or above, logging on, logged in, phone state granted, answer-calls
        // denied. result is true, haveCallLog stays true, haveExt is false, so the flag is false.
        isPhoneStatePermission = result&&haveCallLog&&haveExt
        val isNotificationEnable = PermissionUIUtils.checkNotificationIsEnable(activity)
        // Notification state comes from PermissionUIUtils rather than hasPermission, and is read
        // out through getIsNotificationPermission.
        isNotificationPermission = isNotificationEnable

        // Logs each part of the phone-state decision, so a false flag can be traced to the check
        // that failed.
        EZLog.d("dev permission checkAllPermission isPhoneStateEnable:"+isPhoneStatePermission + ",isNotifition:"+isNotificationPermission+",phoneState:"+phoneState+ ",result:"+result+",haveCallLog:"+haveCallLog+",haveExt:"+haveExt)
        //11.短信权限
        isSmsPermission = hasPermission(smsPermission)

    }
    /**
     * 请求指定权限
     * @param permission 权限数组
     * @param requestCode 请求码
     */
    open fun requestPermissions(permission: Array<String>, requestCode: Int){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Expects a non-empty array, and only the first name is looked up. A false entry means
            // the last result for that name showed neither rationale nor grant, so app settings
            // opens and no request code is sent.
            if (hashMap.containsKey(permission[0]) && hashMap[permission[0]] == false) {
                onOpenAppSettings()
                return
            }
        }
        // Reached when the entry is true or absent; the system reports the outcome to the
        // activity's permission callback with this requestCode.
        ActivityCompat.requestPermissions(activity, permission, requestCode)
    }
    /**
     * 处理权限状态更新
     * @param permissionCode 请求码
     */
    fun onRequestBack(permissionCode: Int) {
        // Re-reads only the flags tied to the given code; any other code changes nothing.
        when (permissionCode) {
            requestLocationCode -> {
                //更新位置权限
                isLocationPermission = hasPermission(locationPermission)
            }
            requestIgnoreBatteryCode -> {
                //更新电池优化状态
                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ignoreBattery = powerManager.isIgnoringBatteryOptimizations(activity.packageName)
                }
            }
            // These codes have no flag to refresh.
            requestBlueToothCode, requestNotificationCode -> {
            }
            requestCallCode -> {
                //更新电话状态权限
                isPhoneStatePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&& LibApplication.isLogEnabled) {
                    // Under the O and logging condition, all three must be granted. READ_CALL_LOG
                    // is required here whatever the login state, unlike in checkAllPermissions.
                    hasPermission(Manifest.permission.ANSWER_PHONE_CALLS)&&hasPermission(Manifest.permission.READ_CALL_LOG)&&hasPermission(phoneStatePermission)
                } else {
                    hasPermission(phoneStatePermission)
                }
            }
            requestContactCode -> {
                //更新通讯录权限
                isContactPermission = hasPermission(contactsPermission)
            }
            requestSmsCode -> {
                //更新短信权限
                isSmsPermission = hasPermission(smsPermission)
            }
            // Code 307 refreshes the combined state, while code 300 refreshes only the location
            // flag.
            requestLocationPermission -> {
                //更新蓝牙状态及总状态
                isLocationPermission = hasPermission(locationPermission)
                isGpsOpen = GpsStatusUtils.isGpsLocationTurnOn(activity)
                val defaultAdapter = BluetoothAdapter.getDefaultAdapter()
                if (defaultAdapter != null) {
                    isBluetoothOpen = defaultAdapter.isEnabled
                }
                // Location permission and GPS state are re-read above before combining.
                allReady =(isBluetoothOpen && isGpsOpen && isLocationPermission)
            }
        }
    }

    /**
     * Everything below is shared by every helper instance, so flags set through one helper are
     * seen by all the others.
     */
    companion object {
        //请求码常量定义
        private const val requestLocationCode = 300 //位置权限请求码
        private const val requestIgnoreBatteryCode = 301 //忽略电池优化请求码
        private const val requestBlueToothCode = 302 //蓝牙权限请求码
        private const val requestNotificationCode = 303 //通知权限请求码
        private const val requestCallCode = 304 //通话权限请求码
        private const val requestContactCode = 305 //通讯录权限请求码
        private const val requestSmsCode = 306 //短信权限请求码
        /**
         * This is a request code despite its name; onRequestBack uses it to refresh bluetooth, GPS
         * and location together.
         */
        private const val requestLocationPermission = 307 //完整位置服务权限请求码

        //权限名称定义，在构造时赋值
        var phoneStatePermission = "" //电话状态权限
            /**
             * Readable by subclasses and callers, but written only inside the class, where the
             * first init block assigns it.
             */
            private set
        private var contactsPermission = "" //通讯录权限
        private var smsPermission = "" //短信接收权限
        private var locationPermission = "" //精确位置权限
        private var bluetoothPermission = "" //蓝牙权限

        //权限状态缓存映射
        private val hashMap = hashMapOf<String, Boolean>()
        //请求码与权限状态的映射
        private val codeMap = hashMapOf<Int, Boolean>()

        /**
         * True only when bluetooth, GPS and location permission were all true at the last check or
         * refresh.
         */
        var allReady = false //所有权限是否都已准备就绪
        var ignoreBattery = false //是否已忽略电池优化

        var isBluetoothOpen = false //蓝牙是否开启
        var isGpsOpen = false //GPS是否开启
        var isLocationPermission = false //位置权限是否已授予
        var isPhoneStatePermission = false //电话状态权限是否已授予
        var isContactPermission= false //通讯录权限是否已授予
        var isSmsPermission= false //短信权限是否已授予
        /**
         * Private, unlike the other flags, so outside code reads it only through
         * getIsNotificationPermission.
         */
        private var isNotificationPermission = false //通知权限是否已授予
    }


}
