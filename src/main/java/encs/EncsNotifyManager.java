/*
 * Keeps one lazily created, process-wide instance holding a string-keyed map of ENCSNotification
 * objects, plus a shared static action string.
 */
package encs;

import cn.zalvelio.www.ble.encs.entity.ENCSNotification;

import java.util.HashMap;
import java.util.Map;

public class EncsNotifyManager {
    private Map<String, ENCSNotification> notifications;
    private boolean initialized;
    private static EncsNotifyManager me;
    /**
     * setActionPrefix rewrites this static for all callers; prefix "a.b" gives
     * "a.b.ACTION_ENCS_NOTIFY".
     */
    public static String notifyAction="com.zalvelio.www.ezonlib.ACTION_ENCS_NOTIFY";

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized EncsNotifyManager getInstance() {
        if (me == null) {
            me = new EncsNotifyManager();
        }
        return me;
    }

    public void setActionPrefix(String prefix){
        notifyAction = prefix + ".ACTION_ENCS_NOTIFY";
    }


    private EncsNotifyManager() {
        initialized = false;
        notifications = new HashMap<>();
    }


}
