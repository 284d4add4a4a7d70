/*
 * Shows a workout screen with a map track. Each location fix is passed to a handler on the main
 * looper, which turns fixes into path points, appends them to the current track segment and
 * redraws the whole track, an end marker and a throttled camera move. Text widgets show pace,
 * cadence, distance, duration, speed or calories depending on the sport type and on a display mode
 * fixed at construction. The point and segment lists are synchronized, but drawing only runs from
 * handler messages. Drawing only happens while the map field is non-null, and release clears it
 * and drops queued messages.
 */
package sport.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvelio.www.gpslib.entity.LocationHolder;
import cn.zalvelio.www.http.UserCacheManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.manager.sport.SportConstants;
import com.zalvelio.sport.utils.HeartRateZoneCalculator;
import com.zalvelio.sport.utils.SportFormatter;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;

import app.ble.BleManagerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapSportView extends BaseSportView {


    /**
     * Track split into runs of coordinates. New points always join the last list, and each earlier
     * list is drawn with a dotted gap to the next one. The constructor and clear both leave one
     * empty list, so the last index is valid.
     */
    private List<List<LatLng>> segments = Collections.synchronizedList(new ArrayList<List<LatLng>>());
    /**
     * Points whose visited flag is false have not yet been copied into the last segment.
     */
    private List<PathPoint> points = Collections.synchronizedList(new ArrayList<PathPoint>());
    /**
     * Fixes that the next MSG_PRE_ADD message adds ahead of its own fix.
     */
    private List<LocationHolder> pendingLocations = Collections.synchronizedList(new ArrayList<LocationHolder>());
    /**
     * Position for the marker. It is set by the end of the newest segment, by viewCurrentLocation
     * and by each camera move that goes through.
     */
    private LatLng lastLocation;
    /**
     * Time of the last camera animation in ms. Starting at 0 lets the first move through at once.
     */
    private long lastCameraTime;
    private int lineWidth;
    private Marker marker;
    private int lineColor;
    private BitmapDescriptor markerIcon ;
    private Context context;

    /**
     * Marker angle in degrees. setMarkerRotation stores the mirrored form of the angle it is
     * given.
     */
    private float markerRotation = 30;
    /**
     * Handler message codes: queue a fix, copy new points into the track and redraw, redraw the
     * marker, and move the camera.
     */
    static final int MSG_PRE_ADD = 1;
    static final int MSG_SHOW_LINE = 2;
    static final int MSG_SHOW_MARKER = 3;
    static final int MSG_MOVE_CAMERA = 4;

    private int maxHeartRate;
    private AMap map;
    private View leftContainer;

    private TextView tvLeft;
    private TextView tvLeftSub;
    private TextView tvLeftUnit;
    private TextView tvCenter;
    private TextView tvCenterUnit;
    private TextView tvCenterSub;
    private TextView tvRight;
    private TextView tvRightSub;
    private TextView tvMain;
    private TextView tvMainSub;
    private TextView tvKcal;
    private TextView tvKcalUnit;
    private TextView tvKcalSub;
    private String distanceUnit;
    private TextView tvMainUnit;
    /**
     * Picks the main figure for running types; both the constructor and showSportData read it.
     */
    private int displayMode;
    private TextView tvValue;
    private  TextView tvValueUnit;
    private ImageView yiHrIcon;
    private HeartRateZoneCalculator sportConfig;
    private int sportType;

    private Handler handler ;

    public MapSportView(ViewGroup root,
                        HeartRateZoneCalculator config,
                        int sportType,int displayMode
    ){
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        // Miles are used only when user info exists and its flat type is 1. Missing user info
        // falls back to km.
        distanceUnit = (userInfo==null || userInfo.getFlatTypeValue() != 1)? "km" : "mi";
        this.displayMode = displayMode;
        this.sportType = sportType;
        this.maxHeartRate = SportFormatter.getTargetHeartRate();
        context = root.getContext();
        lineColor = context.getResources().getColor(R.color.red_hr);
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.dp4);

        leftContainer = root.findViewById(R.id.parentLeft);
        tvLeft = root.findViewById(R.id.tv_left);
        tvLeftSub = root.findViewById(R.id.tv_left_sub);
        tvLeftUnit = root.findViewById(R.id.tv_left_unit);
        tvCenter = root.findViewById(R.id.tv_center);
        tvCenterUnit = root.findViewById(R.id.tv_centerUnit);
        tvCenterSub = root.findViewById(R.id.tv_center_sub);
        tvRight = root.findViewById(R.id.tv_right);
        tvRightSub = root.findViewById(R.id.tv_right_sub);
        tvMain = root.findViewById(R.id.tv_main);
        tvMainSub = root.findViewById(R.id.tv_main_sub);
        tvMainUnit = root.findViewById(R.id.tv_main_unit);
        tvKcal = root.findViewById(R.id.tvKcal);
        tvKcalUnit = root.findViewById(R.id.tvKcalUnit);
        tvKcalSub = root.findViewById(R.id.tvKcalSub);
        tvValue = root.findViewById(R.id.tv_value);
        tvValueUnit = root.findViewById(R.id.tv_valueUnit);
        yiHrIcon = root.findViewById(R.id.iv_yi_hr);
        yiHrIcon.setVisibility(View.GONE);

        tvMain.setText("---");

        // the distance defaults on the left apply to the speed types and to the running modes that keep distance there
        boolean initDistance = true;
        // For running types the display mode picks the main figure. Modes 5 and 6 put distance in
        // the main slot and pace on the left, so they skip the left distance defaults. Modes
        // outside 0 to 6 keep only the pace label and also skip those defaults.
        if (sportType == SportConstants.SPORT_TYPE_RUN || sportType == SportConstants.SPORT_TYPE_RUN_ALT) {
            tvCenter.setVisibility(View.VISIBLE);
            tvCenterUnit.setVisibility(View.VISIBLE);
            if (displayMode == 1) {//步频
                tvMain.setText("0");
                tvMainUnit.setText("spm");
                tvMainUnit.setVisibility(View.VISIBLE);
                tvMainSub.setText(LibApplication.getResString(R.string.text_step_num));
            } else if (displayMode == 5 || displayMode == 6) {//公里
                tvMain.setText(NumberUtils.formatKeepTwoNumber(0));
                tvMainUnit.setText(distanceUnit);
                tvMainUnit.setVisibility(View.VISIBLE);
                tvMainSub.setText(LibApplication.getResString(R.string.text_distance));
                tvLeft.setText("---");
                tvLeftSub.setText(LibApplication.getResString(R.string.text_pace));
                initDistance = false;
            }else if(displayMode == 4){//时间
                tvMain.setText(DateUtils.convertTime(0));
                tvMainSub.setText(LibApplication.getResString(R.string.text_duration));
            }else if(displayMode == 0 || displayMode ==2 || displayMode ==3){//配速
                tvMainSub.setText(LibApplication.getResString(R.string.text_pace));
            } else {
                tvMainSub.setText(LibApplication.getResString(R.string.text_pace));
                initDistance = false;
            }

        } else if(sportType != SportConstants.SPORT_TYPE_CYCLING && sportType != SportConstants.SPORT_TYPE_CYCLING_ALT) {
            // Sports that are neither running nor cycling hide the left and centre panels. Cycling
            // keeps them and gets the distance defaults below.
            leftContainer.setVisibility(View.GONE);
            tvCenter.setVisibility(View.GONE);
            tvCenterUnit.setVisibility(View.GONE);
            initDistance = false;
        }
        if (initDistance) {
            tvLeft.setText(NumberUtils.formatKMKeepTwoNumber(0));
            tvLeftSub.setText(LibApplication.getResString(R.string.text_distance));
            tvLeftUnit.setText(distanceUnit);
            tvLeftUnit.setVisibility(View.VISIBLE);
        }

        sportConfig = config;
        // Gives the handler an empty first segment to append to.
        segments.add(new ArrayList<LatLng>());

        // Bound to the main looper, so map, marker and camera calls run on the UI thread whichever
        // thread calls addLocation.
        handler = new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PRE_ADD) {
                    // Once every stored point has been copied into a segment, the list is emptied,
                    // so it only carries points since the last copy. Their coordinates remain in
                    // segments.
                    if (allPointsVisited()) {
                        points.clear();
                    }
                    // Queued fixes are added before this message's fix, which keeps their order.
                    if (pendingLocations.size() > 0) {
                        for (int idx = 0; idx < pendingLocations.size(); idx++) {
                            LocationHolder holder = pendingLocations.get(idx);
                            points.add(new PathPoint(holder.getLatLng()));
                        }
                        pendingLocations.clear();

                    }
                    LocationHolder holder = (LocationHolder) msg.obj;
                    points.add(new PathPoint(holder.getLatLng()));
                    sendEmptyMessage(MSG_SHOW_LINE);
                } else if (msg.what == MSG_SHOW_LINE) {
                    // Each unvisited point joins the last segment once and is then marked, so
                    // later redraws skip it. With A already visited and B and C new, only B and C
                    // are appended.
                    if (!allPointsVisited()) {
                        for (int idx = 0; idx < points.size(); idx++) {
                            PathPoint p = points.get(idx);
                            if (!p.visited) {
                                segments.get(segments.size() - 1).add(p.latLng);
                                p.visited = true;
                            }
                        }
                    }
                    // Redraws even when nothing new was copied.
                    showLocation();
                } else if (msg.what == MSG_SHOW_MARKER) {
                    // Does nothing until some location is known.
                    if (lastLocation != null) {
                        updateMarker(lastLocation);
                    }
                } else if (msg.what == MSG_MOVE_CAMERA) {
                    LatLng lastPoint = (LatLng) msg.obj;
                    moveCameraTo(lastPoint);
                }
            }
        };
    }

    /**
     * Gray dotted connector between two segments. It is kept in polylines so the next showLocation
     * can remove it.
     */
    private void addDottedLine(List<LatLng> tempLatlngs) {

        PolylineOptions polylineOptions = new PolylineOptions().setDottedLine(true).width(lineWidth).addAll(tempLatlngs).color(Color.GRAY);
        Polyline p = map.addPolyline(polylineOptions);
        polylines.add(p);
    }

    /**
     * Line for the last segment, replaced on each redraw instead of being kept in polylines.
     */
    private Polyline lineEnd;
    /**
     * Finished-segment lines and connectors added by showLocation, which removes them from the map
     * at the start of its next run.
     */
    private List<Polyline> polylines = new ArrayList<>();

    private void updateMarker(LatLng latlng) {
        // The old marker is removed before the map check, so when the map is null the old marker
        // goes and none is added.
        if (marker != null) {
            marker.remove();
        }
        if (map == null) {
            return;
        }
        marker = addMarker(latlng, markerRotation, markerIcon);
    }

    private void addGradientLine(List<LatLng> tempLatlngs) {
        PolylineOptions polylineOptions = new PolylineOptions().useGradient(true).width(lineWidth).addAll(tempLatlngs).color(lineColor);
        Polyline p = map.addPolyline(polylineOptions);
        polylines.add(p);
    }

    /**
     * Anchored at the icon centre, so the rotation turns the icon about the location itself.
     */
    private Marker addMarker(LatLng point, float rotate, BitmapDescriptor bitmapDescriptor) {
        return map.addMarker(new MarkerOptions().position(point).icon(bitmapDescriptor).rotateAngle(rotate).anchor(0.5f, 0.5f));
    }

    /**
     * Also true for an empty list, so MSG_PRE_ADD can clear it harmlessly and MSG_SHOW_LINE skips
     * the copy.
     */
    private boolean allPointsVisited() {
        if (points.size() > 0) {
            for (int idx = 0; idx < points.size(); idx++) {
                if (!points.get(idx).visited) {
                    return false;
                }
            }
        }
        return true;
    }

    private void moveCameraTo(LatLng latLng) {
        if (map == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // At most one camera move every 30 s. A call 10 s after the last move is ignored, while
        // one 31 s after goes through at zoom level 19. lastLocation only changes when the move
        // happens.
        if (now - lastCameraTime > 30 * 1000) {
            lastLocation = latLng;
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
            lastCameraTime = now;
        }
    }

    /**
     * A track coordinate plus a flag telling whether it has already been appended to a segment.
     */
    private class PathPoint {
        LatLng latLng;
        boolean visited = false;

        public PathPoint(LatLng latLng) {
            this.latLng = latLng;
        }
    }

    /**
     * Expects a non-empty list, which showLocation checks. It posts a camera move to the end
     * point, draws the segment as a gradient line, and removes the previous current-segment line
     * only after the new one is on the map. It then makes the end point the marker location and
     * asks for a marker redraw.
     */
    private void drawCurrentSegment(List<LatLng> latLngs) {
        EZLog.d("MSG_MOVE_CAMERA setLineEnd "+latLngs.get(latLngs.size() - 1));
        handler.obtainMessage(MSG_MOVE_CAMERA, latLngs.get(latLngs.size() - 1)).sendToTarget();
        PolylineOptions polylineOptions = new PolylineOptions().useGradient(true).width(lineWidth).addAll(latLngs).color(lineColor);
        Polyline p = map.addPolyline(polylineOptions);
        if (lineEnd != null) {
            lineEnd.remove();
        }
        lineEnd = p;
        lastLocation = latLngs.get(latLngs.size() - 1);
        handler.sendEmptyMessage(MSG_SHOW_MARKER);
    }

    /**
     * Rebuilds the whole track from segments. Earlier segments become gradient lines, with dotted
     * connectors from each segment's end to the next one's start, and the last segment is drawn
     * through drawCurrentSegment. Only the handler calls it.
     */
    private void showLocation() {
        EZLog.d("map showLocation >>>>>>>>>>>>>>");
        if (map == null) {
            return;
        }
        // Lines from the previous redraw come off the map before every segment is drawn again.
        for (int k = 0; k < polylines.size(); k++) {
            polylines.get(k).remove();
        }

        if (segments.size() > 0) {
            List<LatLng> latLngs = null;
            LatLng previous = null;
            // Stops before the last segment. Empty segments are skipped without breaking the
            // chain, because previous keeps the end of the last non-empty segment.
            for (int i = 0; i < segments.size() - 1; i++) {
                latLngs = segments.get(i);
                if (latLngs.size() > 0) {
                    if (previous != null) {
                        LatLng curBegin = latLngs.get(0);
                        List<LatLng> tempLatlngs = new ArrayList<>();
                        tempLatlngs.add(curBegin);
                        tempLatlngs.add(previous);
                        addDottedLine(tempLatlngs);
                    }
                    previous = latLngs.get(latLngs.size() - 1);
                    addGradientLine(latLngs);
                }
            }

            // The last segment is joined to the end of the most recent non-empty earlier segment,
            // if there is one.
            latLngs = segments.get(segments.size() - 1);
            if (latLngs.size() > 0) {
                if (previous != null) {
                    LatLng curBegin = latLngs.get(0);
                    List<LatLng> tempLatlngs = new ArrayList<>();
                    tempLatlngs.add(curBegin);
                    tempLatlngs.add(previous);
                    addDottedLine(tempLatlngs);
                }
                drawCurrentSegment(latLngs);
            }
        }
    }
    @Override
    public void reset() {
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tvValueUnit.setVisibility(View.GONE);
        // When BleManagerProxy reports no connection, the value slot is made INVISIBLE, which
        // keeps its space, instead of showing the placeholder.
        boolean connected = BleManagerProxy.getInstance().isConnected();
        if(connected){
            tvValue.setText(LibApplication.getResString(R.string.com_gen_text372));
            tvValue.setVisibility(View.VISIBLE);
        }else{
            tvValue.setVisibility(View.INVISIBLE);
        }
        yiHrIcon.setVisibility(View.GONE);
    }

    @Override
    public void pause() {

    }

    @Override
    public void clear() {
        // Drops the handler and resets the track to a single empty segment.
        handler = null;
        points.clear();
        segments.clear();
        segments.add(new ArrayList<LatLng>());
    }

    @Override
    public void showValue(int value) {
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
        tvValueUnit.setVisibility(View.VISIBLE);
        boolean highEffect = false;
        // Without a positive target the icon never shows. Otherwise it shows for readings from the
        // target minus 10 up to the target, so 170 to 180 for a target of 180.
        if (maxHeartRate > 0) {
            if (value <= maxHeartRate && value >= (maxHeartRate - 10)) {
                highEffect = true;
            } else {
                highEffect = false;
            }
        } else {
            highEffect = false;
        }
        yiHrIcon.setVisibility(highEffect ? View.VISIBLE : View.GONE);
        // A reading of zero shows the same placeholder as reset instead of a digit.
        if(value != 0) {
            tvValue.setText(String.valueOf(value));
        }else{
            tvValue.setText(LibApplication.getResString(R.string.com_gen_text372));
        }
        tvValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void addLocation(LocationHolder holder) {
        // Only queues the fix; the handler adds it to the points and redraws on the main thread.
        Message msg = handler.obtainMessage(MSG_PRE_ADD, holder);
        handler.sendMessage(msg);
    }

    @Override
    public void viewCurrentLocation(LocationHolder lastSafeLoc) {
        EZLog.d("MSG_MOVE_CAMERA viewCurrLocation "+lastSafeLoc.getLatLng());
        lastLocation = lastSafeLoc.getLatLng();
        // Pending marker and camera messages are dropped so that only this location is processed.
        // The camera still obeys the 30 s limit in moveCameraTo.
        handler.removeMessages(MSG_SHOW_MARKER);
        handler.sendEmptyMessage(MSG_SHOW_MARKER);
        handler.removeMessages(MSG_MOVE_CAMERA);
        handler.obtainMessage(MSG_MOVE_CAMERA, lastSafeLoc.getLatLng()).sendToTarget();
    }

    @Override
    public void showSportData(AppSportDataInfo info){
        // The unit choice is read again from cached user info on every update, while the unit
        // label text was fixed in the constructor.
        User.GetUserInfoResponse userInfo = UserCacheManager.getInstance().getUserInfo();
        if(info.getSportType() == SportConstants.SPORT_TYPE_RUN || info.getSportType() == SportConstants.SPORT_TYPE_RUN_ALT){
            if(displayMode == 0 || displayMode ==2 || displayMode ==3) {//配速
                tvMainUnit.setVisibility(View.GONE);
                tvRight.setText(DateUtils.convertTime(info.getTime()));
                tvRightSub.setText(LibApplication.getResString(R.string.text_duration));
                String disString = "";
                if(userInfo != null && userInfo.getFlatTypeValue() == 1){
                    // With flat type 1 the pace goes through kmPaceToInPaceWithFloat and
                    // formatPaceCapped; otherwise the info's ready-made pace string is used. In
                    // both branches the distance is cast to int before formatting, so any fraction
                    // is dropped.
                    tvMain.setText(SportFormatter.formatPaceCapped(NumberUtils.kmPaceToInPaceWithFloat(info.getPace())));
                    disString = NumberUtils.getMiStr((int) info.getDistance());
                }else{
                    tvMain.setText(info.getPaceFormatString());
                    disString = NumberUtils.formatKMKeepTwoNumber((int) info.getDistance());
                }
                tvLeft.setText(disString);
                tvCenter.setText(info.getAvgStep()+"");
                tvCenterUnit.setText("spm");
                tvCenterSub.setText(LibApplication.getResString(R.string.text_step_num));
            }else if(displayMode == 1){//步频
                tvMain.setText(""+info.getAvgStep());
                tvMainUnit.setVisibility(View.VISIBLE);
                tvMainUnit.setText("spm");
                tvRight.setText(DateUtils.convertTime(info.getTime()));
                tvRightSub.setText(LibApplication.getResString(R.string.text_duration));
                String disString = "";
                if(userInfo != null && userInfo.getFlatTypeValue() == 1){
                    disString = NumberUtils.getMiStr((int) info.getDistance());
                }else{
                    disString = NumberUtils.formatKMKeepTwoNumber((int) info.getDistance());
                }
                tvLeft.setText(disString);
                tvCenter.setText(info.getPaceFormatString());
                tvCenterUnit.setText("");
                tvCenterSub.setText(LibApplication.getResString(R.string.text_pace));
            }else if(displayMode == 4){//时间
                tvMain.setText(DateUtils.convertTime(info.getTime()));
                tvMainUnit.setVisibility(View.GONE);
                tvRight.setText(info.getPaceFormatString());
                tvRightSub.setText(LibApplication.getResString(R.string.text_pace));
                String disString = "";
                if(userInfo != null && userInfo.getFlatTypeValue() == 1){
                    disString = NumberUtils.getMiStr((int) info.getDistance());
                }else{
                    disString = NumberUtils.formatKMKeepTwoNumber((int) info.getDistance());
                }
                tvLeft.setText(disString);
                tvCenter.setText(info.getAvgStep()+"");
                tvCenterUnit.setText("spm");
                tvCenterSub.setText(LibApplication.getResString(R.string.text_step_num));
            }else if(displayMode == 5 || displayMode == 6) {//公里
                String disString = "";
                if(userInfo != null && userInfo.getFlatTypeValue() == 1){
                    tvLeft.setText(SportFormatter.formatPaceCapped(NumberUtils.kmPaceToInPaceWithFloat(info.getPace())));
                    disString = NumberUtils.getMiStr((int) info.getDistance());
                }else{
                    tvLeft.setText(info.getPaceFormatString());
                    disString = NumberUtils.formatKMKeepTwoNumber((int) info.getDistance());
                }
                tvMain.setText(disString);
                tvMainUnit.setVisibility(View.VISIBLE);
                // A leading space separates the unit from the distance in these modes.
                tvMainUnit.setText(" "+distanceUnit);
                tvRight.setText(DateUtils.convertTime(info.getTime()));
                tvRightSub.setText(LibApplication.getResString(R.string.text_duration));
                tvCenter.setText(info.getAvgStep()+"");
                tvCenterUnit.setText("spm");
                tvCenterSub.setText(LibApplication.getResString(R.string.text_step_num));
            }
        }else if(info.getSportType() == SportConstants.SPORT_TYPE_CYCLING || info.getSportType() == SportConstants.SPORT_TYPE_CYCLING_ALT){
            String disString = "";
            tvMainSub.setText(LibApplication.getResString(R.string.text_speed));
            tvMainUnit.setVisibility(View.VISIBLE);
            tvRight.setText(DateUtils.convertTime(info.getTime()));
            tvRightSub.setText(LibApplication.getResString(R.string.text_duration));
            if(userInfo != null && userInfo.getFlatTypeValue() == 1){
                // Speed is derived from pace with paceToSpeed and shown with one decimal. The
                // flat-type-1 branch converts the pace first.
                float speed = SportFormatter.paceToSpeed(NumberUtils.kmPaceToInPaceWithFloat(info.getPace()));
                tvMain.setText(NumberUtils.formatKeepOneNumber(speed));
                tvMainUnit.setText(distanceUnit+"/h");
                disString = NumberUtils.getMiStr((int) info.getDistance());
            }else{
                float speed = SportFormatter.paceToSpeed(info.getPace());
                tvMain.setText(NumberUtils.formatKeepOneNumber(speed));
                tvMainUnit.setText(distanceUnit+"/h");
                disString = NumberUtils.formatKMKeepTwoNumber((int) info.getDistance());
            }
            tvLeft.setText(disString);
        }else if(info.getSportType() == SportConstants.SPORT_TYPE_TIMED) {
            // Timed sport shows duration as the main figure and truncated calories in the centre.
            tvMain.setText(DateUtils.convertTime(info.getTime()));
            tvMainSub.setText(LibApplication.getResString(R.string.text_duration));
            tvMainUnit.setVisibility(View.GONE);
            tvCenter.setText(((int)info.getKcal())+"");
            tvCenterUnit.setText("kcal");
            tvCenterSub.setText(LibApplication.getResString(R.string.com_gen_text182));
        }
        // The calorie slot is filled for every sport type, including running modes that set
        // nothing above, and the value is truncated by the int cast.
        tvKcal.setText(((int)info.getKcal())+"");
        tvKcalUnit.setText("kcal");
        tvKcalSub.setText(LibApplication.getResString(R.string.com_gen_text182));
    }

    @Override
    public void viewLastLocation(LocationHolder holder) {
        EZLog.d("MSG_MOVE_CAMERA viewLastLocation "+holder.getLatLng());
        // Unlike viewCurrentLocation, this neither removes earlier camera messages nor sets the
        // marker location.
        handler.obtainMessage(MSG_MOVE_CAMERA, holder.getLatLng()).sendToTarget();
    }

    @Override
    public void setMarkerRotation(float rotation) {
        // Angles that are not multiples of 180 are mirrored: 90 becomes -90, and 270 becomes 180 -
        // (270 - 180) = 90. 0, 180 and 360 stay as they are.
        if (rotation % 180 != 0) {
            if (rotation < 180) {
                rotation = -rotation;
            } else {
                rotation = 180 - (rotation - 180);
            }
        }
        markerRotation = rotation;
        // The marker is redrawn at the stored lastLocation with the new angle.
        handler.sendEmptyMessage(MSG_SHOW_MARKER);
    }

    /**
     * Stops drawing by clearing the map reference and drops every queued message. It checks for
     * the null handler that clear leaves behind.
     */
    public void release(){
        map = null;
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
