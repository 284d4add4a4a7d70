// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// A view that holds a BaiduMap; the lifecycle calls only keep its state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private static Context appContext;
    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControls = true;
    private boolean scaleControl = true;

    public TextureMapView(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context.getApplicationContext();
    }

    /** The context of the last map view, or the running application's. */
    static Context appContext() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return appContext;
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        appContext = context.getApplicationContext();
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
