/*
 * Keeps a static map from a name to a Service class, filled by registerService and read by
 * getService, and stores the Application passed to initApp. initApp also initialises BLEManager
 * and, only when isDebug is true, WristbandApplication with debug output turned on; getApplication
 * returns null until initApp has run.
 */
package cn.zalvelio.www.ble;

import android.app.Application;
import android.app.Service;

import com.garmetor.wristband2.WristbandApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 按名称注册 service，并初始化 ble
 */
public class BleServiceRegistry {

    private static Application application;
    /**
     * Plain HashMap: registering an existing name replaces the earlier class, and getService
     * returns null for a name never registered.
     */
    private static Map<String, Class<? extends Service>> serviceMap = new HashMap<>();

    public static Application getApplication(){
        return application;
    }

    public static Class<? extends Service> getService(String name) {
        return serviceMap.get(name);
    }

    public static void registerService(String name, Class<? extends Service> service) {
        serviceMap.put(name, service);
    }

    public static void initApp(Application app, boolean isDebug) {
        application = app;
        BLEManager.init(app);
        if (isDebug) {
            WristbandApplication.init(app);
            WristbandApplication.setDebugEnable(true);
        }
    }
}
