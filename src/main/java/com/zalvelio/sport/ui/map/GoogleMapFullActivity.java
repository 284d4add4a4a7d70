/*
 * Shows one recorded sport movement on a full-screen Google map. The movement entity goes through
 * the static MovementCache.selectedMovement field, so show() must set it before the activity
 * starts. initView reads that field and fills in the start time and the distance in mi or km. It
 * then requests the map asynchronously and shows the loading view. Once the map is ready, the
 * movement data is downloaded, and for sport type 30 one sub-movement is chosen from it. showData
 * then hands the map and data to a TrackPathDrawer that draws the track. onCalFail and onCalEnd
 * close the loading view, the drawer's onAnimDone reveals the toggle checkboxes, and every
 * checkbox change goes through onCheckedChanged.
 */
package com.zalvelio.sport.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.CalibrationCallback;
import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.MovementCache;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.utils.map.BaseMovementMap;
import com.zalvelio.sport.utils.map.TrackPathDrawer;
import com.zalvelio.sport.view.LoadingView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;
import toast.ToastUtils;

/**
 * The activity is the checked-change listener for its own four checkboxes and the
 * CalibrationCallback whose two methods end the loading state.
 */
public class GoogleMapFullActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CalibrationCallback {

    MapView mapView;
    TextView distanceView;
    TextView timeView;
    TextView unitView;
    TextView locationView;
    CheckBox lapCheckBox;
    CheckBox satelliteCheckBox;
    CheckBox pauseCheckBox;
    CheckBox mapTypeCheckBox;
    LoadingView loadingView;
    TextView fromView;
    ImageView fromIcon;

    /**
     * Stays null until showData runs after a successful download, so each use outside showData
     * checks it for null first.
     */
    private TrackPathDrawer mapTrackController;

    /**
     * Stays null until the async map callback fires; the satellite toggle returns early while it
     * is unset.
     */
    private GoogleMap googleMap;

    private SportMovementEntity sportEntity;
    /**
     * Stays null until a successful download; for sport type 30 it may be an empty built message
     * instead of real data.
     */
    private Movement.MovementData movementData;

    @Override
    protected int activityResId() {
        return R.layout.activity_full_map_google;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        User.GetUserInfoResponse setting = UserCacheManager.getInstance().getUserInfo();
        // Must be non-null here, because the following lines read it directly; show() guarantees
        // this by writing the cache before startActivity.
        sportEntity = MovementCache.selectedMovement;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setNotifyBarWhiteM();
        bindViews();
        // MapView needs its host's lifecycle forwarded to it: onCreate here before getMapAsync,
        // and onResume, onPause and onDestroy in the matching overrides below.
        mapView.onCreate(savedInstanceState);
        lapCheckBox.setOnCheckedChangeListener(this);
        satelliteCheckBox.setOnCheckedChangeListener(this);
        pauseCheckBox.setOnCheckedChangeListener(this);
        mapTypeCheckBox.setOnCheckedChangeListener(this);
        timeView.setText(TimeUtils.timeStampToDateTime(sportEntity.getStartTimestamp(), true, "HH:mm"));
        TypeFaceUtils.loadTypeface(distanceView, "font/text_main.otf");
        TypeFaceUtils.loadTypeface(unitView, "font/text_main.otf");
        // The callback fires later on the main thread, so the loading view shown next stays up
        // until a calibration callback closes it.
        mapView.getMapAsync(googleMap -> onMapReady(googleMap));
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        // flat type 1 means imperial units
        if (setting.getFlatTypeValue() == 1) {
            distanceView.setText(NumberUtils.getMiStr(sportEntity.getTotalMetres()));
            unitView.setText("mi");
            lapCheckBox.setBackgroundResource(R.drawable.day_bg_lap_metric_selector);
        } else {
            distanceView.setText(NumberUtils.formatKeepTwoNumber(sportEntity.getTotalMetres()));
            unitView.setText("km");
            lapCheckBox.setBackgroundResource(R.drawable.day_bg_lap_selector);
        }
    }

    private void bindViews() {
        mapView = (MapView) findViewById(R.id.gMapView);
        distanceView = (TextView) findViewById(R.id.tv_map_distance);
        timeView = (TextView) findViewById(R.id.tv_time);
        unitView = (TextView) findViewById(R.id.tv_unit);
        locationView = (TextView) findViewById(R.id.tv_location);
        lapCheckBox = (CheckBox) findViewById(R.id.cb_lap);
        satelliteCheckBox = (CheckBox) findViewById(R.id.cb_satelite);
        pauseCheckBox = (CheckBox) findViewById(R.id.cb_map_pause);
        mapTypeCheckBox = (CheckBox) findViewById(R.id.cb_map_type);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        fromView = (TextView) findViewById(R.id.tv_from);
        fromIcon = (ImageView) findViewById(R.id.iv_from);
    }

    /**
     * The data request starts only once the map exists, because showData passes googleMap into the
     * track drawer.
     */
    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(false);
        requestMovementData();
    }

    private void requestMovementData() {
        EZLog.d("lyq move GoogleMapFullActivity");
        // The download is keyed by the entity's server id, and its result always comes back
        // through onMovementDataLoaded.
        MovementSyncManager.getInstance().loadMovementData(sportEntity.getServerIdd(), (status, message, smd) -> onMovementDataLoaded(status, message, smd));
    }

    /**
     * @param status  0 is success and others are fail
     * @param message result message
     * @param smd     downloaded movement data
     */
    private void onMovementDataLoaded(int status, String message, Movement.MovementData smd) {
        if (status == 0) {
            // 运动数据，联网下载正常
            if (this.sportEntity.getSportType() == 30) {
                // 混合运动，计算搜索出指定运动数据
                if (this.sportEntity.getSubSportType().equals("-1")) {
                    this.movementData = MovementEntityConverter.mergeMovementData(smd);
                } else {
                    // Only "5", "2" and "0" are looked up, each by the same call. Any other value
                    // only shows the failure toast and leaves movementData unchanged. For example,
                    // "7" on the first load leaves it null, the check below replaces it with an
                    // empty message, and showData still runs.
                    if (this.sportEntity.getSubSportType().equals("5")) {
                        this.movementData = MovementEntityConverter.findSubMovementByType(smd, this.sportEntity.getSubSportType() + "");
                    } else if (this.sportEntity.getSubSportType().equals("2")) {
                        this.movementData = MovementEntityConverter.findSubMovementByType(smd, this.sportEntity.getSubSportType() + "");
                    } else if (this.sportEntity.getSubSportType().equals("0")) {
                        this.movementData = MovementEntityConverter.findSubMovementByType(smd, this.sportEntity.getSubSportType() + "");
                    } else {
                        ToastUtils.show(getString(R.string.data_download_fail));
                    }
                }
                // 未找到对应的子运动
                if (movementData == null) {
                    // Also covers findSubMovementByType finding nothing. With the empty message,
                    // showData takes its normal path and draws from protobuf default values
                    // instead of stopping at its null check.
                    this.movementData = Movement.MovementData.newBuilder().build();
                }
            } else {
                // Non-mixed sports use the downloaded message as it is.
                this.movementData = smd;
            }
            showData();
        } else {
            // 运动数据，联网下载失败
            ToastUtils.show(getString(R.string.data_download_fail));
        }
    }

    /**
     * The intent carries no extras, so the entity must be stored in the static cache before
     * startActivity for initView to find it.
     */
    public static void show(Context context, SportMovementEntity selectedSport) {
        Intent intent = new Intent(context, GoogleMapFullActivity.class);
        MovementCache.selectedMovement = selectedSport;
        context.startActivity(intent);
    }

    private void showData() {
        // The download callback can arrive after the user has left; returning here keeps the views
        // of a finishing activity untouched.
        if (isFinishing()) {
            return;
        }
        // Reachable when the downloaded message was itself null for a non-mixed sport.
        if (movementData == null) {
            ToastUtils.show(getString(R.string.data_download_fail));
            return;
        }
        String city = movementData.getAddr().getCity();
        String province = movementData.getAddr().getProvince();
        // Identical names are shown once; otherwise the text is province then city joined by "·",
        // e.g. province "A" and city "B" give "A·B".
        if (city.equals(province)) {
            locationView.setText(city);
        } else {
            locationView.setText(province + "·" + city);
        }
        fromView.setText(movementData.getDeviceCustomName());
        // A null or 0 device type id shows the phone icon, and any other id shows the watch icon.
        if (sportEntity.getDeviceTypeId() != null && sportEntity.getDeviceTypeId() != 0) {
            fromIcon.setImageResource(getColorResIdFromAttr(R.attr.ic_from_watch));
        } else {
            fromIcon.setImageResource(getColorResIdFromAttr(R.attr.ic_from_phone));
        }

        // The drawer is created only here, after both the map and the data are ready.
        mapTrackController = new TrackPathDrawer(this, googleMap, movementData, sportEntity);
        mapTrackController.setHasLap(true);
        mapTrackController.setMarker(this);
        mapTrackController.setListener(new BaseMovementMap.MapStateListener() {
            // Sends five synthetic events to the activity: ACTION_DOWN at (10,10), three
            // ACTION_MOVE events through (11,11), (12,12) and (11,11), then ACTION_UP back at
            // (10,10). They share one down time and their event times are one millisecond apart.
            @Override
            public void onMapLoaded() {
                //消除地图点击事件
                //模拟一个地图的touch事件
                dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 4, 0, 10, 10, 0));
                dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 3, 2, 11, 11, 0));
                dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 2, 2, 12, 12, 0));
                dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis() - 1, 2, 11, 11, 0));
                dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5, System.currentTimeMillis(), 1, 10, 10, 0));
            }

            // The lap toggle appears only when there is more than one lap and the pause toggle
            // only when the drawer reports pauses, while the map-type toggle always appears.
            @Override
            public void onAnimDone() {
                if (movementData.getLapListCount() > 1) {
                    lapCheckBox.setVisibility(View.VISIBLE);
                }
                mapTypeCheckBox.setVisibility(View.VISIBLE);
                if (mapTrackController.hasPause()) {
                    pauseCheckBox.setVisibility(View.VISIBLE);
                }
            }
        });
        mapTrackController.loadIconsAndStart(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Buttons are compared by identity, and anything that is not one of the first three falls
        // to the final branch, which acts as the lap toggle.
        if (buttonView == mapTypeCheckBox) {
            if (mapTrackController != null) mapTrackController.setMapHidden(isChecked);
        } else if (buttonView == pauseCheckBox) {
            if (mapTrackController != null) mapTrackController.setHidePauseLoc(isChecked);
        } else if (buttonView == satelliteCheckBox) {
            // A satellite toggle made before the map is ready only changes the checkbox, not the
            // map.
            if (googleMap == null) {
                return;
            }
            googleMap.setMapType(isChecked ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        } else {
            if (mapTrackController != null) {
                if (isChecked) {
                    mapTrackController.showLapMarkers();
                } else {
                    mapTrackController.clearLapMarkers();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared only when the activity is really finishing, so a recreated instance
        // still finds the entity in initView.
        if (isFinishing()) MovementCache.selectedMovement = null;
        // The drawer is released before the MapView is destroyed, while the map it draws on still
        // exists.
        if (mapTrackController != null) mapTrackController.release();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int topBarId() {
        return R.id.title_bar;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onCalFail() {
        // On failure the loading view shows the no-GPS message and stays visible.
        loadingView.sendResultWithMessage(false, getString(R.string.com_no_gps_data));
    }

    @Override
    public void onCalEnd() {
        // On success the loading view fades out over 150 ms, and GONE is set only in
        // onAnimationEnd so the fade is not cut short.
        loadingView.sendResult(true);
        Animation animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setDuration(150L);
        loadingView.startAnimation(animation);
    }
}
