/*
 * Shows a recorded sport movement on a Google Maps MapView inside a fragment, and takes display
 * toggles through MovementMapView. initView reads the entity, optional cached data and the click
 * flag into fields, then asks for the map asynchronously. Only onMapReady runs loadMap, so
 * googleMap and mapLoader stay null until the map is ready. loadMap releases any earlier
 * TrackPathDrawer and clears the map before building a new one. drawMovement keeps the fields
 * current so that a map which becomes ready later draws the newest data.
 */
package app.map;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.map.GoogleMapFullActivity;
import com.zalvelio.sport.ui.MovementCache;
import com.zalvelio.sport.utils.map.BaseMovementMap;
import com.zalvelio.sport.utils.map.TrackPathDrawer;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;

import app.callbacks.CalibrationCallback;
import app.callbacks.ScreenshotCallback;

import org.jetbrains.annotations.NotNull;

public class GoogleMapFragment extends BaseFragment implements MovementMapView {

    private MapView mapView;
    private CalibrationCallback mapCallback;
    private TrackPathDrawer mapLoader;
    /**
     * Null until getMapAsync delivers the map; satellite mode and screenshots check for it.
     */
    private GoogleMap googleMap;
    private boolean clickToFullMap = true;
    private SportDataViewModel viewModel;
    /**
     * Pending entity, set in initView and drawMovement and read by onMapReady.
     */
    private SportMovementEntity entity;
    /**
     * Pending movement data from the static cache or drawMovement; when it is null at map-ready
     * time, the view model supplies data instead.
     */
    private Movement.MovementData movementData;

    /**
     * Called from the getMapAsync callback. When there is no cached data it starts observing the
     * view model; loadMap has just assigned mapLoader, so the observer can use it.
     */
    private void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        UiSettings uiSettings = this.googleMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setAllGesturesEnabled(true);
        loadMap(entity, movementData);
        if (movementData == null) {
            viewModel = ViewModelProviders.of(requireActivity()).get(SportDataViewModel.class);
            viewModel.getMovementData().observe(this, movementData1 -> {
                mapLoader.updateData(movementData1);
            });
        }
    }

    private static void notifyScreenshot(ScreenshotCallback callback, Bitmap bitmap) {
        EZLog.d("google ............... screenShot bitmap :" + bitmap);
        if (callback != null) {
            callback.onScrennShotEnd(bitmap);
        }
    }

    /**
     * Releases the earlier drawer and clears every overlay on the map, so repeated calls do not
     * leave old tracks behind.
     */
    private void loadMap(SportMovementEntity movementEntity, Movement.MovementData movementData) {
        if (mapLoader != null) {
            mapLoader.release();
        }
        googleMap.clear();
        mapLoader = new TrackPathDrawer(getContext(), googleMap, movementData, movementEntity);
        mapLoader.setHasLap(true);
        if (mapCallback != null) {
            mapLoader.setMarker(mapCallback);
        }
        mapLoader.setHasOffset(true);
        mapLoader.loadIconsAndStart(false);
        mapLoader.setListener(new BaseMovementMap.MapStateListener()
        {

            // The tapped position is not used; the full map always opens for the whole entity.
            private void openFullMap(SportMovementEntity entity, LatLng latLng)
            {
                GoogleMapFullActivity.show(getActivity(), entity);
            }


            private void bindMapClick(SportMovementEntity entity)
            {
                googleMap.setOnMapClickListener(latLng -> openFullMap(entity, latLng));
            }

            // Called when drawing finishes. movementData here is loadMap's parameter, which
            // shadows the field, so data later set through drawMovement is not seen. Success is
            // notified when any of the four lap lists is non-empty, and failure when the drawer
            // has pause points.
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
    }

    @Override
    public void setCalEndListener(CalibrationCallback callback) {
        mapCallback = callback;
    }

    @Override
    protected int fragmentResId() {
        return R.layout.fragment_map_google;
    }

    /**
     * Without arguments no map is requested, so googleMap and mapLoader stay null and the methods
     * that check them do nothing.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            return;
        }
        this.entity = getArguments().getParcelable("KEY_ENTITY");
        if (getArguments().containsKey("KEY_DATA")) {
            this.movementData = MovementCache.movementData;
        }
        clickToFullMap = getArguments().getBoolean("keyClickToFullMap", true);
        this.mapView = root.findViewById(R.id.aMapView);
        this.mapView.onCreate(savedInstanceState);
        // The map arrives later through this callback, possibly after drawMovement or the toggles
        // have already been called.
        mapView.getMapAsync(googleMap -> {
            onMapReady(googleMap);
        });
    }

    @Override
    protected boolean delayInitView()
    {
        return false;
    }

    @Override
    public void setOverlayHidden(boolean visible) {
        if (mapLoader != null) {
            mapLoader.setMapHidden(visible);
        }
    }

    @Override
    public void setCompassHidden(boolean visible) {
        if (mapLoader != null) {
            if (visible) {
                EZLog.d("dev onCheckedChanged lapMap openLap");
                mapLoader.showLapMarkers();
            } else {
                EZLog.d("dev onCheckedChanged lapMap removeLap");
                mapLoader.clearLapMarkers();
            }
        }
    }

    @Override
    public void setMarkerHidden(boolean visible) {
        if (mapLoader != null) {
            EZLog.d("dev onCheckedChanged isPause isChecked:" + visible);
            mapLoader.setHidePauseLoc(visible);
        }
    }

    /**
     * Ignored until the map is ready; the choice is applied to this map only and not stored
     * anywhere.
     */
    @Override
    public void setSatelliteMode(boolean isSatellite) {
        if (isSatellite) {
            if (googleMap == null) {
                return;
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        } else {
            if (googleMap == null) {
                return;
            }
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

    /**
     * Clears the shared static cache; the map view is destroyed before the drawer is released.
     */
    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        MovementCache.movementData = null;
        if (mapLoader != null) {
            mapLoader.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Stores the values so that onMapReady draws them if the map is not ready yet; once a drawer
     * exists, it reloads in place.
     */
    @Override
    public void drawMovement(@NotNull SportMovementEntity movementEntity, @NotNull Movement.MovementData movementData) {
        this.entity = movementEntity;
        this.movementData = movementData;
        if (mapLoader != null) {
            mapLoader.reload(movementEntity, movementData);
        }
    }
    /**
     * Captures only once the map is ready; the bitmap is delivered to the callback asynchronously.
     */
    @Override
    public void setScreenShotListener(ScreenshotCallback callback)
    {
        if (mapView != null && googleMap != null) {
            EZLog.d("google ............... screenShot");
            googleMap.snapshot(snapshot -> {
                notifyScreenshot(callback, snapshot);
            });
        }
    }
}
