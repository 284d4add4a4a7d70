/*
 * Logs the request, then passes the callback unchanged to the AgpsFileManager singleton's
 * syncAgps.
 */
package app.file;

import com.zalvelio.sportwatch.ble.callback.ValueCallback2;
import com.cyrorio.lib.base.utils.EZLog;

import app.agps.AgpsFileManager;

/**
 * agps数据同步
 */

public class AgpsSyncer {

    public static void syncAgps(ValueCallback2<Integer> callback){
        EZLog.d("dev syncAgps 开始同步AGPS,后面会做些判断");
        AgpsFileManager.getInstance().syncAgps(callback);
    }
}
