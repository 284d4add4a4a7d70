/*
 * Shows a recorded sport movement on a Baidu texture map inside a fragment, and takes display
 * toggles through MovementMapView. createInit sets up the map view and reads the entity, optional
 * cached movement data and the click flag from the arguments. loadMap then builds a
 * BaiduSportMapLoader that draws the track. The location is loaded once the loader exists and the
 * map has reported loaded, by whichever of the two happens last. Without cached data, updates come
 * from the activity-scoped SportDataViewModel, and the shared static cache is cleared when the
 * view is destroyed.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.map.BaiduFullMapActivity;
import com.zalvelio.sport.ui.MovementCache;
import com.zalvelio.sport.utils.map.BaiduSportMapLoader;
import com.zalvelio.sport.utils.map.BaseMovementMap;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;

import app.callbacks.CalibrationCallback;
import app.callbacks.ScreenshotCallback;

import app.util2.Logger;

import org.jetbrains.annotations.NotNull;

public class BaiduMapFragment extends BaseFragment implements MovementMapView
{
    private TextureMapView mapView;
    private BaiduSportMapLoader   mapLoader;
    private SportDataViewModel viewModel;
    private CalibrationCallback mapCallback;
    /**
     * Set by the map-loaded callback and read at the end of loadMap, which covers the map loading
     * before the loader existed.
     */
    private boolean mapLoaded = false;
    /**
     * Starts false, but createInit overwrites it from the keyClickToFullMap argument, which
     * defaults to true.
     */
    private boolean clickToFullMap = false;

    /**
     * Map-loaded callback: when the loader already exists the location is loaded here, otherwise
     * loadMap loads it once the loader is created.
     */
    private void markMapLoaded()
    {
        EZLog.d("BaiduMapFragment  OnMapLoadedCallback..................");
        mapLoaded = true;
        if (mapLoader != null) {
            mapLoader.loadLocation(false);
        }
    }

    /**
     * Observer target, registered in createInit only after loadMap has created the loader.
     */
    private void applyMovementData(Movement.MovementData movementData)
    {
        mapLoader.updateData(movementData);
    }

    /**
     * Hands the snapshot to the caller; with a null callback the bitmap is dropped.
     */
    private static void notifyScreenshot(ScreenshotCallback callback, Bitmap bitmap)
    {
        if (callback != null) {
            callback.onScrennShotEnd(bitmap);
        }
    }

    /**
     * Creates the loader, passes on the calibration callback if one was set earlier, and wires the
     * animation and load callbacks.
     */
    private void loadMap(SportMovementEntity movementEntity, Movement.MovementData movementData)
    {
        EZLog.d("dev baidumap loadMap");
        mapLoader = new BaiduSportMapLoader(getContext(), mapView.getMap(), movementData, movementEntity);
        mapLoader.setHasLap(true);
        if (mapCallback != null) {
            mapLoader.setMarker(mapCallback);
        }
        mapLoader.setListener(new BaseMovementMap.MapStateListener()
        {

            // Any map tap opens the full map for the entity; taps on points of interest are
            // ignored.
            private void bindMapClick(SportMovementEntity movementEntity)
            {
                mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener()
                {
                    @Override
                    public void onMapClick(LatLng latLng)
                    {
                        BaiduFullMapActivity.show(BaiduMapFragment.this.getActivity(), movementEntity);
                    }

                    @Override
                    public void onMapPoiClick(MapPoi mapPoi)
                    {

                    }
                });
            }

            // Called by the loader when drawing finishes, using movementData as captured by
            // loadMap. Success is notified when any of the four lap lists is non-empty, and
            // failure when the loader has pause points; both can fire in one call.
            @Override
            public void onAnimDone()
            {
                if (viewModel == null) {
                    viewModel = ViewModelProviders.of(requireActivity()).get(SportDataViewModel.class);
                }
                if (movementData != null && (movementData.getAutoLapListCount() > 0 || movementData.getManuLapListCount() > 0 || movementData.getSlientLapListCount() > 0 || movementData.getLapListCount() > 0) && viewModel != null) {
                    EZLog.d("dev loadMap onAnimDone 1");
                    viewModel.notifyUploadSuccess(true);
                }
                EZLog.d("dev loadMap onAnimDone hasPauseLoc:" + mapLoader.hasPause());
                if (mapLoader.hasPause() && viewModel != null) {
                    EZLog.d("dev loadMap onAnimDone 2");
                    viewModel.notifyUploadFailed(true);
                }
            }

            @Override
            public void onMapLoaded()
            {
                // Click binding waits for the map to load and is posted 100 ms later; with
                // clickToFullMap false, taps do nothing.
                if (clickToFullMap) {
                    postRunable(() -> bindMapClick(movementEntity), 100L);
                }
            }
        });
        // Covers the order where the map finished loading before this loader existed; in the other
        // order markMapLoaded loads the location.
        if (mapLoader != null && mapLoaded) {
            mapLoader.loadLocation(false);
        }
    }

    @Override
    public void setCalEndListener(CalibrationCallback callback)
    {
        mapCallback = callback;
    }

    @Override
    protected int fragmentResId()
    {
        Logger.logInnerInfo("dev baidumap return fragmentResId");
        return R.layout.fragment_map_baidu;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {

    }

    @Override
    protected void createInit(Bundle savedInstanceState)
    {
        // Without arguments the fragment shows no map, and mapView and mapLoader stay null.
        if (getArguments() == null) {
            return;
        }
        // Setup failures are logged and swallowed, and the method still goes on to read the
        // arguments and call loadMap.
        try {
            mapView = root.findViewById(R.id.baiduMapview);
            EZLog.d(mapView != null ? "dev baidumap mapView != null" : "dev baidumap mapView == null");
            // hide the second child when it is the logo image or the zoom controls
            View child = mapView.getChildAt(1);
            if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
                child.setVisibility(View.INVISIBLE);
            }
            // This SDK's onCreate takes a context as well as the saved state.
            mapView.onCreate(getContext(), savedInstanceState);
            mapView.showZoomControls(false);
            mapView.showScaleControl(false);
            mapView.getMap().getUiSettings().setAllGesturesEnabled(true);
            mapView.getMap().setOnMapLoadedCallback(() -> markMapLoaded());
        } catch (Exception e) {
            EZLog.d("dev mapView exception:" + e.toString());
            e.printStackTrace();
        }
        Movement.MovementData movementData = null;
        SportMovementEntity movementEntity = getArguments().getParcelable("KEY_ENTITY");
        if (getArguments().containsKey("KEY_DATA")) {
            // Only the presence of the KEY_DATA key is checked; the data itself comes from the
            // shared static cache.
            movementData = MovementCache.movementData;
        }
        clickToFullMap = getArguments().getBoolean("keyClickToFullMap", true);
        EZLog.d("dev baidumap clickToFullMap:" + clickToFullMap);
        loadMap(movementEntity, movementData);
        // Without cached data, the track is filled from the view model's movement LiveData, which
        // also hands its current value, if any, to the new observer.
        if (movementData == null) {
            EZLog.d("dev baidumap loadMap viewModel != null");
            viewModel = ViewModelProviders.of(requireActivity()).get(SportDataViewModel.class);
            viewModel.getMovementData().observe(this, this::applyMovementData);
        }
    }

    /**
     * Satellite mode is not applied on this map: the call does nothing and stores no preference.
     */
    @Override
    public void setSatelliteMode(boolean isSatellite)
    {

    }

    /**
     * Passes the flag to the loader's setMapHidden. mapLoader is used directly, so loadMap must
     * have run first.
     */
    @Override
    public void setOverlayHidden(boolean visible)
    {
        mapLoader.setMapHidden(visible);
    }

    /**
     * True redraws the lap markers and false clears the lap tips; the call does nothing without a
     * loader.
     */
    @Override
    public void setCompassHidden(boolean visible)
    {
        if (mapLoader != null) {
            if (visible) {
                EZLog.d("dev onCheckedChanged lapMap openLap");
                mapLoader.redrawLapMarkers();
            } else {
                EZLog.d("dev onCheckedChanged lapMap removeLap");
                mapLoader.clearLapTips();
            }
        }
    }

    @Override
    public void setMarkerHidden(boolean visible)
    {
        if (mapLoader != null) {
            EZLog.d("dev onCheckedChanged isPause isChecked:" + visible);
            mapLoader.setHidePauseLoc(visible);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        Logger.logInnerInfo("dev baidumap onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Clears the shared static cache first, then destroys the map view and then the loader.
     */
    @Override
    public void onDestroyView()
    {
        Logger.logInnerInfo("dev baidumap onDestroyView");
        MovementCache.movementData = null;
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mapLoader != null) {
            mapLoader.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Pause reaches the map view before the base fragment's onPause runs.
     */
    @Override
    public void onPause()
    {
        Logger.logInnerInfo("dev baidumap onPause");
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Resume reaches the map view before the base fragment's onResume runs.
     */
    @Override
    public void onResume()
    {
        Logger.logInnerInfo("dev baidumap onResume");
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStart()
    {
        Logger.logInnerInfo("dev baidumap onStart");
        super.onStart();
    }

    /**
     * Resets the loader with the new entity and data; the call is ignored before loadMap.
     */
    @Override
    public void drawMovement(@NotNull SportMovementEntity movementEntity, @NotNull Movement.MovementData movementData)
    {
        Logger.logInnerInfo("dev baidumap updateData");
        if (mapLoader != null) {
            mapLoader.resetWithData(movementEntity, movementData);
        }
    }

    /**
     * Captures right away. The scope spans the whole view, so a 1080 by 600 px view gives Rect(0,
     * 0, 1080, 600); before layout both sizes are 0.
     */
    @Override
    public void setScreenShotListener(ScreenshotCallback callback)
    {
        if (mapView != null && mapView.getMap() != null) {
            Rect lmbounds = new Rect(0, 0, mapView.getWidth(), mapView.getHeight());
            mapView.getMap().snapshotScope(lmbounds, (snapshot) -> {
                notifyScreenshot(callback, snapshot);
            });
        }
    }

}
