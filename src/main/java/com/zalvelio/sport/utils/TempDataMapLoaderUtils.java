/*
 * Draws a GPS track on an AMap map. setLocations converts the raw points and widens a bounding
 * box, then schedules main-looper handler messages. Those messages redraw a dim overlay over the
 * whole map, the track polyline and a heading marker at the last point, and fit the camera to the
 * box after a delay. Nothing is scheduled until the map reports it has loaded, and the load
 * callback replays any points that arrived earlier. release removes pending messages, clears the
 * points and drops the map.
 */
package com.zalvelio.sport.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import coordinate.GpsCoordinateConverter;
import cn.zalvelio.www.database.entity.LocationEntity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvelio.sport.common.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TempDataMapLoaderUtils {

    private AMap map;
    private boolean mapLoaded = false;
    private Context context;
    /**
     * Holds the converted map-coordinate points; the last entry positions the marker, and the
     * whole list becomes the polyline.
     */
    private List<LatLng> points = new CopyOnWriteArrayList<>();


    private Handler handler;
    /**
     * Message codes for the handler's what field; they must stay distinct from one another.
     */
    private final int msgFitBounds = 0;
    private final int msgBackground = 1;
    private final int msgRedraw = 2;
    private final int msgMarker = 3;


    private Marker currentMarker;
    private BitmapDescriptor markerIcon;
    private Polygon backgroundPolygon;
    private Polyline trackPolyline;

    /**
     * -999 marks an unset bound, and the first location seeds all four values. They are never
     * reset, not even by release or a new setLocations call, so the box keeps growing across
     * updates.
     */
    private double minLng = -999, maxLng = -999, maxLat = -999, minLat = -999;

    public TempDataMapLoaderUtils(Context mContext, AMap map) {
        context = mContext.getApplicationContext();
        // The handler is bound to the context's main looper, so every map change it makes runs
        // there, whichever thread sent the message.
        handler = new Handler(mContext.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == msgRedraw) {
                    redrawTrack();
                    // After a redraw the marker is recreated with rotation 0, so the heading from
                    // postMarkerRotation is lost until the next rotation message.
                    updateMarker(0);
                } else if (msg.what == msgBackground) {
                    drawBackground();
                } else if (msg.what == msgFitBounds) {
                    fitCameraToBounds(null);
                } else if (msg.what == msgMarker) {
                    // postMarkerRotation sends a boxed Float in obj; the arg1 branch covers
                    // messages that carry an int heading instead.
                    updateMarker(msg.obj instanceof Float ? (Float) msg.obj : msg.arg1);
                }
            }
        };
        this.map = map;
        markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_sport_loc_curr);

        this.map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapLoaded = true;
                TempDataMapLoaderUtils.this.map.setOnMapLoadedListener(null);
                handler.sendEmptyMessage(msgBackground);
                // scheduleRefresh does nothing before the map has loaded, so points that arrived
                // earlier are fitted at once here and drawn 50 ms later.
                if (points.size() > 0) {
                    handler.sendEmptyMessage(msgFitBounds);
                    handler.sendEmptyMessageDelayed(msgRedraw, 50);
                }
            }
        });

    }

    private void redrawTrack() {
        drawBackground();
        setObjectAnimatorLine(points.size());
    }


    /**
     * The box is the raw GPS min/max padded by 0.01 degrees on every side, with each corner
     * converted separately; for example, latitudes 30.00 to 30.02 become 29.99 to 30.03. The
     * second argument of newLatLngBounds is pixel padding, so 18 is an 18 px inset, and the
     * animation lasts 10 ms.
     */
    private void fitCameraToBounds(AMap.CancelableCallback cancelableCallback) {
        float zoom = 18;
        double offset = 0.01f;
        LatLngBounds latLngBounds = LatLngBounds.builder()
                .include(GpsCoordinateConverter.convert(new LatLng(maxLat + offset, minLng - offset)))
                .include(GpsCoordinateConverter.convert(new LatLng(minLat - offset, minLng - offset)))
                .include(GpsCoordinateConverter.convert(new LatLng(maxLat + offset, maxLng + offset)))
                .include(GpsCoordinateConverter.convert(new LatLng(minLat - offset, maxLng + offset)))
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, (int) zoom);
        long duration = 10;
        map.animateCamera(cameraUpdate, duration, cancelableCallback);
    }

    private void drawBackground() {
        if (null == map) return;
        int color = context.getResources().getColor(R.color.black_20_alpha);
        // The new polygon is added before the old one is removed, so the overlay never disappears
        // between redraws; it covers latitude ±80 and longitude ±170.
        Polygon polygon = map.addPolygon(new PolygonOptions()
                .add(new LatLng(80, -170), new LatLng(80, 170),
                        new LatLng(-80, 170), new LatLng(-80, -170))
                .fillColor(color)
                .strokeColor(color)
                .strokeWidth(1));
        if (null != backgroundPolygon) {
            backgroundPolygon.remove();
        }
        backgroundPolygon = polygon;
    }

    /**
     * Each call queues a redraw after 50 ms and restarts a 30-second fit timer, so the camera
     * refits only after 30 s with no new locations. Redraw messages are not de-duplicated.
     */
    private void scheduleRefresh() {
        if (mapLoaded) {
            handler.sendEmptyMessageDelayed(msgRedraw, 50);
            handler.removeMessages(msgFitBounds);
            handler.sendEmptyMessageDelayed(msgFitBounds, 30000);
        }
    }


    /**
     * With no points the method returns before removing anything, so an existing marker stays in
     * place.
     */
    private void updateMarker(float rotate) {
        if (this.points.size() == 0) return;
        if (null != currentMarker) {
            currentMarker.remove();
        }
        List<LatLng> _list = points;
        LatLng _latLng = _list.get(_list.size() - 1);
        // Convert the heading into the marker's rotation angle
        if (rotate % 180 != 0) {
            if (rotate < 180) {
                rotate = -rotate;
            } else {
                rotate = 180-(rotate-180);
            }
        }
        Marker marker = map.addMarker(new MarkerOptions().position(_latLng)
                .icon(markerIcon)
                .rotateAngle(rotate)
                .anchor(0.5f, 0.5f));
        this.currentMarker = marker;
    }

    private int[] startColorRgb = new int[]{0xb1, 0xfe, 0};
    private int[] endColorRgb = new int[]{0xff, 0, 0x1e};


    /**
     * 滑动线条
     */
    private void setObjectAnimatorLine(int endt) {
        // The full point list is drawn every time, and as with the overlay, the new line is added
        // before the old one is removed.
        PolylineOptions polyline = new PolylineOptions().useGradient(false)
                .width(context.getResources().getDimensionPixelSize(R.dimen.dp6))
                .addAll(points.subList(0, endt))
                .color(Color.RED);
        if (null != map && null != polyline) {
            Polyline _new = map.addPolyline(polyline);
            if (null != trackPolyline) {
                trackPolyline.remove();
            }
            trackPolyline = _new;
        }
    }

    /**
     * 释放数据
     */
    public void release() {
        // Removing every pending message keeps queued redraws from reaching the map after it is
        // set to null; overlays already drawn and the bounds fields are left as they are.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        points.clear();
        map = null;
    }


    /**
     * Marker rotation goes through the handler so it runs on the main looper. After release the
     * points list is empty, so updateMarker returns without drawing.
     */
    public void postMarkerRotation(float rotate){
        handler.obtainMessage(msgMarker,rotate).sendToTarget();
    }

    /**
     * 设置位置点
     */
    public void setLocations(List<LocationEntity> locations) {
        if (null == locations || locations.size() == 0) return;
        // A list of the same size is treated as unchanged, even if its contents differ; any other
        // size rebuilds the whole point list. Null or empty input is ignored.
        if (points.size() == locations.size()) {
            return;
        }
        points.clear();
        for (int i = 0; i < locations.size(); i++) {
            LocationEntity _itemData = locations.get(i);
            if (minLng == -999) {
                minLng = _itemData.getLng();
            }
            if (maxLng == -999) {
                maxLng = _itemData.getLng();
            }
            if (maxLat == -999) {
                maxLat = _itemData.getLat();
            }
            if (minLat == -999) {
                minLat = _itemData.getLat();
            }
            minLng = Math.min(minLng, _itemData.getLng());
            maxLng = Math.max(maxLng, _itemData.getLng());
            maxLat = Math.max(maxLat, _itemData.getLat());
            minLat = Math.min(minLat, _itemData.getLat());
            // The bounds are kept in raw coordinates and converted later in fitCameraToBounds,
            // while the points are converted right away for drawing.
            LatLng _latLng = GpsCoordinateConverter.convert(new LatLng(_itemData.getLat(), _itemData.getLng()));
            points.add(_latLng);
        }
        scheduleRefresh();
    }


}
