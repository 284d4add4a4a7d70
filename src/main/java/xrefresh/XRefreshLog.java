/*
 * Sends debug messages under the tag XRefreshLayout while the static enabled flag is true.
 */
package xrefresh;

import android.util.Log;

public class XRefreshLog {
    public static boolean enabled = true;

    public static void log(String msg){
        if(enabled){
            Log.d("XRefreshLayout", msg);
        }
    }
}
