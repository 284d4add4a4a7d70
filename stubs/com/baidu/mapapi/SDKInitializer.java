// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// Keeps the privacy answer and the coordinate type.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;
    private static CoordType coordType = CoordType.BD09LL;
    private static Context context;

    public static void setAgreePrivacy(Context ctx, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }
}
