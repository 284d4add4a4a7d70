/*
 * Builds the BLE request and response intent action strings by prefixing the application's package
 * name to a fixed suffix.
 */
package cn.zalvelio.www.ble;

import com.cyrorio.lib.base.app.LibApplication;

/**
 * Description:Ble操作意图
 */
public class BleActions {

    /**
     * Evaluated once when the class loads, so LibApplication must already hold the application by
     * then.
     */
    public static final String BLE_REQUEST_ACTION = LibApplication.getApplication().getPackageName() + ".ACTION_BLE_REQUEST";
    public static final String BLE_RESPONSE_ACTION = LibApplication.getApplication().getPackageName() + ".ACTION_BLE_RESPONSE";

}
