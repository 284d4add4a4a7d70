/*
 * Shows one recorded sport movement's track on a full-screen Baidu map. show() sets up the map SDK
 * when an application instance exists, puts the chosen movement in MovementCache and starts the
 * screen; initView reads it back, sets up the map view and asks MovementSyncManager for the
 * movement data by server id. The result callback stores the data, choosing or merging
 * sub-movements for sport type 30, and calls showData, which fills the labels and builds a
 * BaiduSportMapLoader. The loader reports back through onCalEnd or onCalFail, which end the
 * loading view, and through onAnimDone, which reveals the option boxes. The boxes then drive the
 * loader through onCheckedChanged.
 */
package com.zalvelio.sport.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.MovementCache;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.utils.map.BaiduSportMapLoader;
import com.zalvelio.sport.utils.map.BaseMovementMap;
import com.zalvelio.sport.view.LoadingView;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.DateUtils;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;
import app.callbacks.CalibrationCallback;
import coord.LatLngConverter;
import toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BaiduFullMapActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CalibrationCallback {
	TextureMapView mapView;
	TextView distanceView;
	TextView timeView;
	TextView unitView;
	TextView locationView;
	CheckBox lapCheckBox;
	CheckBox pauseCheckBox;
	CheckBox mapTypeCheckBox;
	LoadingView loadingView;
	TextView fromView;
	ImageView fromIcon;
	/**
	 * Built only in showData after the data arrives, so it is null until then; the check-box
	 * handler and onDestroy test it before use.
	 */
	private BaiduSportMapLoader dynamicMapController;
	/**
	 * Read from the static MovementCache in initView; showData and the load callback dereference
	 * it and only run when it was non-null.
	 */
	private SportMovementEntity movementEntity;
	/**
	 * Set by the load callback, either the downloaded data, a merged or chosen part of it, or an
	 * empty instance; read by showData, onAnimDone and saveTrackLog.
	 */
	private Movement.MovementData movementData;

	private void initViews() {
		distanceView = findViewById(R.id.tv_map_distance);
		timeView = findViewById(R.id.tv_time);
		unitView = findViewById(R.id.tv_unit);
		locationView = findViewById(R.id.tv_location);
		lapCheckBox = findViewById(R.id.cb_lap);
		pauseCheckBox = findViewById(R.id.cb_map_pause);
		mapTypeCheckBox = findViewById(R.id.cb_map_type);
		loadingView = findViewById(R.id.loadingView);
		fromView = findViewById(R.id.tv_from);
		fromIcon = findViewById(R.id.iv_from);
		mapView = findViewById(R.id.bMapView);
	}

	@Override
	protected int topBarId() {
		return R.id.title_bar;
	}

	@Override
	protected int activityResId() {
		return R.layout.activity_full_map_baidu;
	}

	// Writes the converted track points to <startTime>.log in the app's private files folder
	private void saveTrackLog() {
		List<Movement.MovementLocation> trackLogs = movementData.getLocListList();
		// An empty list must return here, because the trailing-comma trim below would otherwise
		// ask for a length of -1.
		if (trackLogs.size() == 0) {
			return;
		}
		StringBuilder log = new StringBuilder();
		for (int i = 0; i < trackLogs.size(); i++) {
			Movement.MovementLocation loc = trackLogs.get(i);
			// Each point goes through LatLngConverter.convert and is written as "lat lon," so
			// converted points (1.5, 2.5) and (3.5, 4.5) give "1.5 2.5,3.5 4.5," before the last
			// comma is cut.
			LatLng latlng = LatLngConverter.convert(new LatLng(loc.getLatitude(), loc.getLongitude()));
			log.append(latlng.latitude).append(" ").append(latlng.longitude).append(",");
		}

		String text = log.subSequence(0, log.length() - 1).toString();
		try {
			// The file name is the entity's start time plus ".log", so saving the same movement
			// again overwrites the earlier file; an IOException is only printed.
			FileOutputStream outputStream = new FileOutputStream(getFilesDir() + File.separator +
					movementEntity.getStartTime() + ".log");
			outputStream.write(text.getBytes());
			outputStream.close();
			EZLog.d("文件以保存........");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean isTranslucentStatus() {
		return true;
	}

	@Override
	protected boolean injectActivity() {
		return false;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// With no cached movement, no data is requested and the loading view started below stays
		// up.
		movementEntity = MovementCache.selectedMovement;
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setNotifyBarWhiteM();
		initViews();
		// Hide the map's built-in logo or zoom controls
		View child = mapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		mapView.getMap().getUiSettings().setAllGesturesEnabled(true);
		lapCheckBox.setOnCheckedChangeListener(this);
		pauseCheckBox.setOnCheckedChangeListener(this);
		mapTypeCheckBox.setOnCheckedChangeListener(this);
		TypeFaceUtils.loadTypeface(distanceView, "font/text_main.otf");
		TypeFaceUtils.loadTypeface(unitView, "font/text_main.otf");
		if (movementEntity != null) {
			// The stored start time is parsed with the pattern yyyyMMddHHmmss and reformatted with
			// the localized date-format string.
			timeView.setText(DateUtils.formatTime("yyyyMMddHHmmss", getString(R.string.text_date_format), movementEntity.getStartTime()));
			MovementSyncManager.getInstance().loadMovementData(movementEntity.getServerIdd(), new MovementSyncManager.MovementDataListener() {
				@Override
				public void onResult(int code, String errorMsg, Movement.MovementData movementData) {
					// Code 0 is the only success value; any other code shows the download-failure
					// toast and leaves the map empty.
					if (code == 0) {
						// 特殊类型处理 ★★★★★★
						if (movementEntity.getSportType() == 30) {
							// Subtype "-1" merges all sub-movements into one, while "5", "2" and
							// "0" pick the sub-movement of that subtype; any other subtype only
							// toasts and leaves the field as it was.
							if (movementEntity.getSubSportType().equals("-1")) {
								BaiduFullMapActivity.this.movementData = MovementEntityConverter.mergeMovementData(movementData);
							} else if (movementEntity.getSubSportType().equals("5")) {
								BaiduFullMapActivity.this.movementData = MovementEntityConverter.findSubMovementByType(movementData, movementEntity.getSubSportType() + "");
							} else if (movementEntity.getSubSportType().equals("2")) {
								BaiduFullMapActivity.this.movementData = MovementEntityConverter.findSubMovementByType(movementData, movementEntity.getSubSportType() + "");
							} else if (movementEntity.getSubSportType().equals("0")) {
								BaiduFullMapActivity.this.movementData = MovementEntityConverter.findSubMovementByType(movementData, movementEntity.getSubSportType() + "");
							} else {
								ToastUtils.show(getString(R.string.data_download_fail));
							}
							// An empty MovementData lets showData run instead of failing: its
							// empty city equals its empty province, so the location label becomes
							// "" and no track is drawn.
							if(BaiduFullMapActivity.this.movementData==null){
								BaiduFullMapActivity.this.movementData = Movement.MovementData.newBuilder().build();
							}

						} else {
							BaiduFullMapActivity.this.movementData = movementData;
						}
						showData();
					} else {
						ToastUtils.show(getString(R.string.data_download_fail));
					}

				}
			});

		}

		// The loading view stays visible until the loader reports through onCalEnd or onCalFail.
		loadingView.setVisibility(View.VISIBLE);
		loadingView.showLoading();

	}

	private void showData() {
		if (movementData == null) {
			ToastUtils.show(getString(R.string.data_download_fail));
			return;
		}
		String address = movementData.getAddr().getCity();
		String province = movementData.getAddr().getProvince();

		// A city that differs from its province gets the province in front, so province "P" and
		// city "C" show "P·C"; when they match, only the city shows.
		if (!address.equals(province)) {
			address = province + "·" + address;
		}
		locationView.setText(address);
		fromView.setText(movementData.getDeviceCustomName());
		// A non-null, non-zero device type id picks the watch icon; null or 0 picks the phone
		// icon.
		fromIcon.setImageResource(getColorResIdFromAttr(movementEntity.getDeviceTypeId() != null && movementEntity.getDeviceTypeId() != 0 ? R.attr.ic_from_watch : R.attr.ic_from_phone));
		switch (movementEntity.getSportType()) {
		default:
			break;
		}
		distanceView.setText(NumberUtils.formatKeepTwoNumber(movementData.getSummary().getTotalMetres()));
		EZLog.d("dev map BaiduFullMapActivity LocListCount:" + movementData.getLocListCount());
		dynamicMapController = new BaiduSportMapLoader(this, mapView.getMap(), movementData, movementEntity);
		dynamicMapController.setHasLap(true);
		// 设置校准回调
		dynamicMapController.setMarker(this);
		dynamicMapController.setListener(new BaseMovementMap.MapStateListener() {
			@Override
			public void onAnimDone() {
				// The lap box appears only when at least one of the four lap lists is non-empty.
				if (BaiduFullMapActivity.this.movementData != null
						&& (BaiduFullMapActivity.this.movementData.getAutoLapListCount() > 0 || BaiduFullMapActivity.this.movementData.getManuLapListCount() > 0 || BaiduFullMapActivity.this.movementData
								.getSlientLapListCount() > 0 || BaiduFullMapActivity.this.movementData.getLapListCount() > 0)) {
					lapCheckBox.setVisibility(View.VISIBLE);
				}

				mapTypeCheckBox.setVisibility(View.VISIBLE);
				if (dynamicMapController.hasPause()) {
					pauseCheckBox.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onMapLoaded() {
			}
		});

		// The listener is set beforehand so the loader's callbacks already have a receiver when
		// loading starts.
		dynamicMapController.loadLocation(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Besides hiding or showing the map, each toggle of this box also rewrites the track log
		// file.
		if (buttonView == mapTypeCheckBox) {
			if (dynamicMapController != null)
				dynamicMapController.setMapHidden(isChecked);
			saveTrackLog();

		} else if (buttonView == pauseCheckBox) {
			if (dynamicMapController != null)
				dynamicMapController.setHidePauseLoc(isChecked);
		} else {
			// Any other box is the lap box: checking it redraws the lap markers and unchecking
			// clears them.
			if (dynamicMapController != null)
				if (isChecked) {
					dynamicMapController.redrawLapMarkers();
				} else {
					dynamicMapController.clearLapTips();
				}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static selection is cleared only when the screen is really closing, so a recreated
		// instance still finds its movement.
		if (isFinishing()) MovementCache.selectedMovement = null;
		if (dynamicMapController != null)
			dynamicMapController.destroy();
		mapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * Sets the BD09LL coordinate type during SDK setup, before the activity starts; the cache is
	 * filled before startActivity so initView can read it.
	 */
	public static void show(Context context, SportMovementEntity selectedMovement) {
		if (LibApplication.getInstance() == null) {
			EZLog.d("dev LibApplication.getApplication() == null");

		} else {
			EZLog.d("dev LibApplication.getApplication() != null");

			SDKInitializer.initialize(LibApplication.getInstance());
			SDKInitializer.setCoordType(CoordType.BD09LL);
		}

		Intent intent = new Intent(context, BaiduFullMapActivity.class);
		MovementCache.selectedMovement = selectedMovement;
		context.startActivity(intent);

		EZLog.d("dev map BaiduFullMapActivity");
	}

	@Override
	public void onCalEnd() {
		// Reports success on the loading view, then fades it out over 150 ms and sets it GONE when
		// the fade ends.
		loadingView.sendResult(true);
		Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				loadingView.setVisibility(View.GONE);

			}
		});
		anim.setDuration(150L);
		loadingView.startAnimation(anim);
	}

	@Override
	public void onCalFail() {
		// The loading view stays on screen, showing the no-GPS-data message.
		loadingView.sendResultWithMessage(false, getString(R.string.com_no_gps_data));

	}

}
