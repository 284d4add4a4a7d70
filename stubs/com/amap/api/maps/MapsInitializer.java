// Stand-in for the AMap SDK (com.amap.api, not served by any registry): a plain map and location stand-in that draws no map tiles.
// Keeps the privacy answers and the application context that marker images are read with.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static Context context;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    public static void updatePrivacyShow(Context ctx, boolean isContains, boolean isShow) {
        context = ctx.getApplicationContext();
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context ctx, boolean isAgree) {
        context = ctx.getApplicationContext();
        privacyAgreed = isAgree;
    }

    /** The context given last, or the running application's. */
    public static Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
