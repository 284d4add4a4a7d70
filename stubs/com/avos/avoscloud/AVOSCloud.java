// Stand-in for the LeanCloud feedback SDK (com.avos.avoscloud, not served by any registry), under the SDK's own class and
// member names: the feedback server cannot be reached, so sends and queries answer their callbacks with an AVException.
// Keeps the context, keys, servers and debug switch it is given.
package com.avos.avoscloud;

import android.content.Context;

import java.util.EnumMap;
import java.util.Map;

public class AVOSCloud {
    public enum SERVER_TYPE {
        API, ENGINE, PUSH, RTM
    }

    private static final Map<SERVER_TYPE, String> SERVERS = new EnumMap<>(SERVER_TYPE.class);
    static Context context;
    private static String appId;
    private static boolean debugLog;

    /** Sets the server of one type. */
    public static void setServer(SERVER_TYPE type, String url) {
        SERVERS.put(type, url);
    }

    /** Initializes with the application and its keys. */
    public static void initialize(Context ctx, String id, String key) {
        context = ctx.getApplicationContext();
        appId = id;
    }

    /** Turns debug logging on or off. */
    public static void setDebugLogEnabled(boolean enable) {
        debugLog = enable;
    }
}
