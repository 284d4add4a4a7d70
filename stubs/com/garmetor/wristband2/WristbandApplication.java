// Stand-in for the wristband SDK (com.garmetor.wristband2, not served by any registry), with no watch protocol.
// Holds the application and the one WristbandManager.
package com.garmetor.wristband2;

import android.app.Application;

public class WristbandApplication {
    private static Application application;
    private static boolean debugEnable;
    private static WristbandManager wristbandManager;

    public static void init(Application app) {
        application = app;
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    static Application getApplication() {
        return application;
    }

    public static synchronized WristbandManager getWristbandManager() {
        if (wristbandManager == null) {
            wristbandManager = new WristbandManager();
        }
        return wristbandManager;
    }
}
