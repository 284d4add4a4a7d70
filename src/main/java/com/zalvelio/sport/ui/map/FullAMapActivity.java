/*
 * Shows one recorded sport movement's track on a full-screen AMap map. show() puts the chosen
 * movement in MovementCache and starts the screen; initView reads it back with the cached user
 * info, sets the map type from a saved preference and the skin, shows distance and start time from
 * the entity, then asks MovementSyncManager for the full data by server id. The result callback
 * stores the data, choosing or merging sub-movements for sport type 30, and calls showData, which
 * fills the labels and builds a MapLoaderUtils. The loader reports back through onCalEnd or
 * onCalFail and through a MapStateListener that reveals the option boxes. The boxes drive the
 * loader or the map type through onCheckedChanged, and the satellite choice is saved in
 * AmapTypePrefs.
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

import cn.zalvelio.www.database.entity.SportMovementEntity;
import cn.zalvelio.www.http.MovementSyncManager;
import cn.zalvelio.www.http.UserCacheManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.protocbuf.entity.User;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.MovementCache;
import com.zalvelio.sport.utils.AmapTypePrefs;
import com.zalvelio.sport.utils.MovementEntityConverter;
import com.zalvelio.sport.utils.map.BaseMovementMap;
import com.zalvelio.sport.utils.map.MapLoaderUtils;
import com.zalvelio.sport.view.LoadingView;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.NumberUtils;
import com.cyrorio.lib.base.utils.TimeUtils;
import com.cyrorio.lib.base.utils.TypeFaceUtils;
import app.callbacks.CalibrationCallback;
import toast.ToastUtils;

public class FullAMapActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, CalibrationCallback {
	TextureMapView mapView;
	TextView numberView;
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
	 * Built only in showData after the data arrives, so it is null until then; the box handler and
	 * onDestroy check it first.
	 */
	private MapLoaderUtils mapController;
	private SportMovementEntity movementEntity;
	/**
	 * Set by the load callback, either the downloaded data, a merged or chosen part of it, or an
	 * empty instance.
	 */
	private Movement.MovementData movementData;

	private void initViews() {
		numberView = findViewById(R.id.full_mapview_number);
		distanceView = findViewById(R.id.tv_map_distance);
		timeView = findViewById(R.id.tv_time);
		unitView = findViewById(R.id.tv_unit);
		locationView = findViewById(R.id.tv_location);
		lapCheckBox = findViewById(R.id.cb_lap);
		satelliteCheckBox = findViewById(R.id.cb_satelite);
		pauseCheckBox = findViewById(R.id.cb_map_pause);
		mapTypeCheckBox = findViewById(R.id.cb_map_type);
		loadingView = findViewById(R.id.loadingView);
		fromView = findViewById(R.id.tv_from);
		fromIcon = findViewById(R.id.iv_from);
		mapView = findViewById(R.id.aMapView);
		// Only this screen shows the satellite box, so it is made visible as soon as it is found.
		satelliteCheckBox.setVisibility(View.VISIBLE);
	}

	@Override
	protected int topBarId() {
		return R.id.title_bar;
	}

	@Override
	protected int activityResId() {
		return R.layout.activity_full_map_amap;
	}

	@Override
	protected boolean isTranslucentStatus() {
		return true;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// May be null; the unit block below then falls back to kilometres.
		User.GetUserInfoResponse user = UserCacheManager.getInstance().getUserInfo();
		movementEntity = MovementCache.selectedMovement;
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setNotifyBarWhiteM();
		initViews();
		// Passes creation to the map view with no saved state before its map object is used below.
		mapView.onCreate(null);
		UiSettings settings = mapView.getMap().getUiSettings();
		// Satellite when the saved preference is set; otherwise the normal map for the day skin
		// and the night map for any other skin.
		mapView.getMap().setMapType(AmapTypePrefs.isAmapType() ? AMap.MAP_TYPE_SATELLITE : (SkinManager.getInstance().isDaySkin() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_NIGHT));
		settings.setZoomControlsEnabled(false);
		lapCheckBox.setOnCheckedChangeListener(this);
		satelliteCheckBox.setOnCheckedChangeListener(this);
		// The listener is registered first, so restoring a saved satellite choice fires
		// onCheckedChanged, which sets the type again, stores the preference and refreshes the
		// approval number.
		satelliteCheckBox.setChecked(AmapTypePrefs.isAmapType());
		pauseCheckBox.setOnCheckedChangeListener(this);
		mapTypeCheckBox.setOnCheckedChangeListener(this);
		if (movementEntity != null && movementEntity.getTotalMetres() != null) {
			// This text is replaced further down, under the same null checks, by the unit-specific
			// distance.
			distanceView.setText(NumberUtils.formatKeepTwoNumber(movementEntity.getTotalMetres().intValue()) + " ");
		}
		if (movementEntity != null && movementEntity.getStartTimestamp() != null) {
			timeView.setText(TimeUtils.timeStampToDateTime(movementEntity.getStartTimestamp(), true, "HH:mm"));
		}
		TypeFaceUtils.loadTypeface(distanceView, "font/text_main.otf");
		TypeFaceUtils.loadTypeface(unitView, "font/text_main.otf");

		EZLog.d("dev move FullAMapActivity");
		// No request is made without an entity and a server id, and the loading view then stays
		// up.
		if (movementEntity != null && movementEntity.getServerIdd() != null) {
			MovementSyncManager.getInstance().loadMovementData(movementEntity.getServerIdd(), new MovementSyncManager.MovementDataListener() {
				@Override
				public void onResult(int code, String errorMsg, Movement.MovementData movementData) {
					if (code == 0) {
						// 特殊类型处理 ★★★★★★
						if (movementEntity.getSportType() == 30) {
							// Subtype "-1" merges all sub-movements, while "5", "2" and "0" pick
							// the sub-movement of that subtype; other subtypes only toast and
							// leave the field unchanged.
							if (movementEntity.getSubSportType().equals("-1")) {
								FullAMapActivity.this.movementData = MovementEntityConverter.mergeMovementData(movementData);
							} else if (movementEntity.getSubSportType().equals("5")) {
								FullAMapActivity.this.movementData = MovementEntityConverter.findSubMovementByType(movementData, movementEntity.getSubSportType() + "");
							} else if (movementEntity.getSubSportType().equals("2")) {
								FullAMapActivity.this.movementData = MovementEntityConverter.findSubMovementByType(movementData, movementEntity.getSubSportType() + "");
							} else if (movementEntity.getSubSportType().equals("0")) {
								FullAMapActivity.this.movementData = MovementEntityConverter.findSubMovementByType(movementData, movementEntity.getSubSportType() + "");
							} else {
								ToastUtils.show(getString(R.string.data_download_fail));
							}
							// The empty fallback lets showData run, giving an empty location label
							// and no track instead of the failure toast.
							if (FullAMapActivity.this.movementData == null) {
								FullAMapActivity.this.movementData = Movement.MovementData.newBuilder().build();
							}

						} else {
							FullAMapActivity.this.movementData = movementData;
						}
						showData();
					} else {
						ToastUtils.show(getString(R.string.data_download_fail));
					}

				}
			});
		}

		loadingView.setVisibility(View.VISIBLE);
		loadingView.showLoading();
		if (movementEntity != null && movementEntity.getTotalMetres() != null) {
			// A flat type value of 1 switches to miles with the "mi" unit and the metric-named lap
			// background; any other value, or no user, keeps kilometres.
			if (user != null && user.getFlatTypeValue() == 1) {
				distanceView.setText(NumberUtils.getMiStr(movementEntity.getTotalMetres().intValue()));
				unitView.setText("mi");
				lapCheckBox.setBackgroundResource(R.drawable.day_bg_lap_metric_selector);
			} else {
				distanceView.setText(NumberUtils.formatKeepTwoNumber(movementEntity.getTotalMetres().intValue()));
				unitView.setText("km");
				lapCheckBox.setBackgroundResource(R.drawable.day_bg_lap_selector);
			}
		}
		updateMapNumber();
	}

	private void updateMapNumber() {
		// The label shows the satellite image approval number while satellite mode is saved and
		// the map content approval number otherwise; it stays unchanged if the map is null.
		if (AmapTypePrefs.isAmapType()) {
			if (mapView.getMap() == null)
				return;
			numberView.setText(mapView.getMap().getSatelliteImageApprovalNumber());
		} else {
			if (mapView.getMap() == null)
				return;
			numberView.setText(mapView.getMap().getMapContentApprovalNumber());
		}
	}

	/**
	 * The cache is filled before startActivity so initView can read the movement.
	 */
	public static void show(Context context, SportMovementEntity selectMovement) {
		Intent intent = new Intent(context, FullAMapActivity.class);
		MovementCache.selectedMovement = selectMovement;
		context.startActivity(intent);
	}

	private void showData() {
		// The data can arrive after the screen has started closing; building the map is skipped
		// then.
		if (isFinishing()) {
			return;
		}
		if (movementData == null) {
			ToastUtils.show(getString(R.string.data_download_fail));
			return;
		}
		String address = movementData.getAddr().getCity();
		String province = movementData.getAddr().getProvince();

		// Province "P" with city "C" shows "P·C"; a city equal to its province shows alone.
		if (!address.equals(province)) {
			address = province + "·" + address;
		}
		locationView.setText(address);
		fromView.setText(movementData.getDeviceCustomName());
		fromIcon.setImageResource(getColorResIdFromAttr(movementEntity.getDeviceTypeId() != null && movementEntity.getDeviceTypeId() != 0 ? R.attr.ic_from_watch : R.attr.ic_from_phone));

		mapController = new MapLoaderUtils(this, mapView.getMap(), movementData, movementEntity);
		mapController.setHasLap(true);
		// 设置校准回调
		mapController.setMarker(this);
		// 设置地图加载回调
		mapController.setListener(new BaseMovementMap.MapStateListener() {
			@Override
			public void onAnimDone() {
				// The lap box appears only when one of the four lap lists is non-empty.
				if (movementData != null
						&& (movementData.getAutoLapListCount() > 0 || movementData.getManuLapListCount() > 0 || movementData
								.getSlientLapListCount() > 0 || movementData.getLapListCount() > 0)) {
					lapCheckBox.setVisibility(View.VISIBLE);
				}
				mapTypeCheckBox.setVisibility(View.VISIBLE);
				// 暂停
				if (mapController.hasPause()) {
					pauseCheckBox.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onMapLoaded() {
				// 模拟input事件
				dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5l, System.currentTimeMillis() - 4l, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
				dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5l, System.currentTimeMillis() - 3l, MotionEvent.ACTION_MOVE, 11f, 11f, 0));
				dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5l, System.currentTimeMillis() - 2l, MotionEvent.ACTION_MOVE, 12f, 12f, 0));
				dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5l, System.currentTimeMillis() - 1l, MotionEvent.ACTION_MOVE, 11f, 11f, 0));
				dispatchTouchEvent(MotionEvent.obtain(System.currentTimeMillis() - 5l, System.currentTimeMillis(), MotionEvent.ACTION_UP, 10f, 10f, 0));

			}

		});

		// The listener and marker are set beforehand so every loader callback finds its receiver.
		mapController.reloadLocation(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == satelliteCheckBox) {
			// Uses the same type rule as initView, saves the choice and switches the
			// approval-number text to match.
			mapView.getMap().setMapType(isChecked ? AMap.MAP_TYPE_SATELLITE : (SkinManager.getInstance().isDaySkin() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_NIGHT));
			AmapTypePrefs.setAmapType(isChecked);
			updateMapNumber();

		} else if (buttonView == mapTypeCheckBox) {
			if (mapController != null)
				mapController.setHideMap(isChecked);
		} else if (buttonView == pauseCheckBox) {
			if (mapController != null)
				mapController.setHidePauseLoc(isChecked);
		} else {
			// Any other box is the lap box: checking it shows the lap markers and unchecking
			// clears them.
			if (mapController != null)
				if (isChecked) {
					mapController.showLapMarkers();
				} else {
					mapController.clearLapMarkers();
				}
		}
	}

	@Override
	protected void onDestroy() {
		// The selection is cleared only when really closing; the loader is released before the map
		// view is destroyed.
		if (isFinishing()) MovementCache.selectedMovement = null;
		if (mapController != null) {
			mapController.release();
		}
		mapView.onDestroy();
		super.onDestroy();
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
		anim.setDuration(150l);
		loadingView.startAnimation(anim);
	}

	@Override
	public void onCalFail() {
		// The loading view stays visible, showing the no-GPS-data message.
		loadingView.sendResultWithMessage(false, getString(R.string.com_no_gps_data));
	}
}
