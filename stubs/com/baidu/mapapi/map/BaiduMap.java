// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): a plain map stand-in that draws no map tiles.
// The map of one TextureMapView: it keeps overlays and status and answers its callbacks, but draws no tiles.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private LatLngBounds bounds;
    private float zoom = 12f;
    private OnMapClickListener mapClickListener;

    BaiduMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(overlays);
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        animateMapStatus(update, 300);
    }

    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (update.bounds != null) {
            bounds = update.bounds;
        }
        if (update.zoom != null) {
            zoom = update.zoom;
        }
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The blank map is loaded at once: the callback runs on the main thread. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) {
            handler.post(callback::onMapLoaded);
        }
    }

    /** Answers with the part of the map view inside rect drawn into a bitmap, or null when it is empty. */
    public void snapshotScope(Rect rect, SnapshotReadyCallback callback) {
        handler.post(() -> {
            Bitmap bitmap = null;
            if (rect != null && rect.width() > 0 && rect.height() > 0) {
                bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.translate(-rect.left, -rect.top);
                view.draw(canvas);
            }
            callback.onSnapshotReady(bitmap);
        });
    }
}
