/*
 * Shows a full-screen map of the locations recorded for one flowId. initView creates the map,
 * wraps it in TempDataMapLoaderUtils and subscribes to LiveDataEventBus channels. Bearing events
 * rotate the marker, and sport-data events reload the locations whenever the distance changes.
 * Each reload queries the location table on TaskExecutor and hands the list to the loader. The
 * MapView follows the activity's lifecycle through onCreate, onResume, onPause and onDestroy.
 */
package com.zalvelio.sport.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import executor.TaskExecutor;

import cn.zalvelio.www.database.dao.DBDaoFactory;
import cn.zalvelio.www.database.entity.LocationEntity;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.manager.entity.AppSportDataInfo;
import com.zalvelio.sport.utils.TempDataMapLoaderUtils;
import com.cyrorio.lib.base.eventbus.LiveDataEventBus;
import com.cyrorio.lib.base.ui.base.BaseActivity;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.List;

public class TempFullMapActivity extends BaseActivity {

    @BindView(R.id.mapview)
    MapView mapview;
    @BindView(com.zalvelio.sport.R.id.parent_page)
    View parent_page;
    /**
     * The record whose locations are shown, read from the "flowId" extra.
     */
    private String flowId;
    private TempDataMapLoaderUtils mapLoader;
    /**
     * Distance of the last sport-data event that triggered a reload. It starts at 0, so events
     * with distance 0 never cause a reload.
     */
    private float lastDistance = 0.0f;

    /**
     * Launches the screen for the given flowId under the extra key that initView reads.
     */
    public static void start(Activity context, String flowId) {
        android.content.Intent intent = new Intent(context, TempFullMapActivity.class);
        intent.putExtra("flowId", flowId);
        context.startActivity(intent);
    }

    @Override
    protected int topBarId() {
        return cn.zalvelio.www.http.R.id.title_bar;
    }

    @Override
    protected int activityResId() {
        return com.zalvelio.sport.R.layout.activity_full_sporting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setNotifyBarWhiteM();
        flowId = getIntent().getStringExtra("flowId");
        // The MapView receives the saved state before its map is read.
        mapview.onCreate(savedInstanceState);
        UiSettings uiSettings = mapview.getMap().getUiSettings();
        uiSettings.setLogoBottomMargin(-100);
        uiSettings.setZoomControlsEnabled(false);
        mapLoader = new TempDataMapLoaderUtils(this, mapview.getMap());
        // Each observer is tied to this activity's lifecycle, so LiveData stops delivering after
        // the activity is destroyed.
        LiveDataEventBus.getInstance().getChannel("EVENT_STORT_BEARING", Float.class).observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float bearing) {
                EZLog.d("TempFullMapActivity EVENT_STORT_BEARING :" + bearing);
                if (null != mapLoader) {
                    mapLoader.postMarkerRotation(bearing);
                }
            }
        });
        LiveDataEventBus.getInstance().getChannel("EVENT_STORT_CURR_LOCATION", LocationHolder.class).observe(this, new Observer<LocationHolder>() {
            @Override
            public void onChanged(@Nullable LocationHolder bearing) {
            }
        });
        LiveDataEventBus.getInstance().getChannel("EVENT_STORT_DATA_INFO", AppSportDataInfo.class).observe(this, new Observer<AppSportDataInfo>() {
            @Override
            public void onChanged(AppSportDataInfo appSportDataInfo) {
                EZLog.d("TempFullMapActivity EVENT_STORT_DATA_INFO :" + appSportDataInfo);
                // Reloads only when the distance moves. Events at 0, 12.5, 12.5 and 30 reload
                // twice, at 12.5 and at 30.
                if (appSportDataInfo.getDistance() != lastDistance) {
                    lastDistance = appSportDataInfo.getDistance();
                    EZLog.d("TempFullMapActivity EVENT_STORT_DATA_INFO startLoadLocation");
                    loadLocations();
                }
            }
        });
        // Initial load, before any sport-data event arrives.
        loadLocations();
    }

    @Override
    protected boolean isTranslucentStatus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // The page is hidden before the map view is destroyed and the loader released.
        parent_page.setVisibility(View.GONE);
        if (null != mapview) {
            mapview.onDestroy();
        }
        if (null != mapLoader) {
            mapLoader.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != mapview) {
            mapview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mapview) {
            mapview.onResume();
        }
    }

    private void loadLocations() {
        // The database query runs off the main thread, and its result goes to mapLoader from that
        // worker thread. The result is dropped if mapLoader is null.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<LocationEntity> locationHolders = DBDaoFactory.getLocationEntityDao().getLocations(flowId);
                if (null != mapLoader) {
                    mapLoader.setLocations(locationHolders);
                }
            }
        });
    }
}
