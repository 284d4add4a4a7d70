/*
 * Shows a recorded sport movement on an AMap texture map inside a fragment, and takes display
 * toggles through MovementMapView. createInit reads three things from the arguments: the entity,
 * optional cached movement data and the click-to-full-map flag. It then sets the map type and
 * gestures and hands everything to loadMap, which builds the MapLoaderUtils that draws the track.
 * When no cached data was passed, the loader is fed later by the movement LiveData of the
 * activity-scoped SportDataViewModel. Pause and resume are forwarded to the map view, and the
 * shared static movement cache is cleared when the view is destroyed.
 */
package app.map;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import cn.zalvelio.www.database.entity.SportMovementEntity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.zalvelio.protocbuf.entity.Movement;
import com.zalvelio.sport.archmvvm.viewmodel.data.SportDataViewModel;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.ui.map.FullAMapActivity;
import com.zalvelio.sport.ui.MovementCache;
import com.zalvelio.sport.utils.AmapTypePrefs;
import com.zalvelio.sport.utils.map.BaseMovementMap;
import com.zalvelio.sport.utils.map.MapLoaderUtils;
import com.cyrorio.lib.base.skin.SkinManager;
import com.cyrorio.lib.base.ui.base.BaseFragment;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

import app.callbacks.CalibrationCallback;
import app.callbacks.ScreenshotCallback;

import org.jetbrains.annotations.NotNull;

public class AMapFragment  extends BaseFragment implements MovementMapView
{
    /**
     * Stays null when the fragment was created without arguments, because createInit returns
     * before looking it up; the lifecycle, layer and screenshot methods check for that.
     */
    private TextureMapView    mapView;
    /**
     * Created in loadMap and draws the track; it stays null when createInit returns early, so the
     * toggle methods skip their work then.
     */
    private MapLoaderUtils    mapLoader;
    private TextView numberView;
    private CalibrationCallback    mapCallback;
    /**
     * Read from the keyClickToFullMap argument, which defaults to true; when true, a layout
     * listener passes a height to the loader and taps open the full-screen map.
     */
    private boolean           clickToFullMap = true;
    /**
     * Fetched from the activity scope, either in createInit when no cached data exists or lazily
     * in onAnimDone.
     */
    private SportDataViewModel viewModel;
    /**
     * Set once the SDK reports the map as loaded.
     */
    private boolean mapLoaded = false;

    /**
     * Runs from the map's loaded listener and asks the loader to reload the location with false;
     * the null check covers the listener firing before a loader exists.
     */
    private void markMapLoaded()
    {
        mapLoaded = true;
        if (mapLoader != null) {
            mapLoader.reloadLocation(false);
        }
    }

    /**
     * LiveData observer target; createInit registers it only after loadMap has created the loader,
     * so mapLoader is set when updates arrive.
     */
    private void applyMovementData(Movement.MovementData movementData)
    {
        mapLoader.updateData(movementData);
    }

    /**
     * movementData may be null here, in which case the view model observer supplies the data to
     * the loader later.
     */
    private void loadMap(SportMovementEntity movementEntity, Movement.MovementData movementData)
    {
        // For an embedded map outside night mode, this replaces the type chosen in createInit:
        // satellite when the preference is set, otherwise the night type.
        if (!clickToFullMap && !SkinManager.getInstance().isNightMode()) {
            mapView.getMap().setMapType(AmapTypePrefs.isAmapType() ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NIGHT);
        }
        // The global layout listener fires on a later layout pass, after mapLoader below has been
        // assigned, and removes itself so the height is computed only once.
        if (clickToFullMap) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    // once laid out, pass the visible height beyond 300dp to the loader
                    Rect globalRect = new Rect();
                    mapView.getGlobalVisibleRect(globalRect);
                    // Example: a visible rect 1200 px tall with dp300 resolving to 900 px gives
                    // 300; a map shorter than that dimension gives a negative value.
                    int offsetHeightValue = globalRect.height() - ResourceUtil.getDimens(requireActivity(), R.dimen.dp300);
                    EZLog.d("globalRect ............. :" + globalRect + ",offsetHeightValue  :" + offsetHeightValue);
                    mapLoader.setMapHeight(offsetHeightValue);
                    mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

        // Replaces any earlier loader and reads the map from the view; movementData may still be
        // null at this point.
        mapLoader = new MapLoaderUtils(getContext(), mapView.getMap(), movementData, movementEntity);
        mapLoader.setHasLap(true);
        if (mapCallback != null) {
            mapLoader.setMarker(mapCallback);
        }
        mapLoader.setHasOffset(true);
        // Pause locations start hidden; setMarkerHidden changes this later.
        mapLoader.setHidePauseLoc(true);
        mapLoader.setListener(new BaseMovementMap.MapStateListener()
        {
            // The tapped position is not used; the full map always opens for the whole entity.
            private void openFullMap(SportMovementEntity entity, LatLng latLng)
            {
                FullAMapActivity.show(getActivity(), entity);
            }

            private void bindMapClick(SportMovementEntity entity)
            {
                mapView.getMap().setOnMapClickListener(latLng -> openFullMap(entity, latLng));

            }

            // Called by the loader when drawing finishes. movementData is the value captured by
            // loadMap, so data that came later through the observer is not counted. Success is
            // notified when any of the four lap lists is non-empty, and failure when the loader
            // has pause points; both can fire in one call.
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
                // clickToFullMap false, taps on the map do nothing.
                if (clickToFullMap) {
                    postRunable(() -> bindMapClick(movementEntity), 100L);
                }
            }
        });
    }

    /**
     * Shows the approval number for the current layer: the satellite image number when the
     * satellite preference is set, the map content number otherwise. It does nothing before the
     * map view exists.
     */
    private void showMapNumber()
    {
        if (AmapTypePrefs.isAmapType()) {
            if (mapView == null) {
                return;
            }

            numberView.setText(mapView.getMap().getSatelliteImageApprovalNumber());
        } else {
            if (mapView == null) {
                return;
            }

            numberView.setText(mapView.getMap().getMapContentApprovalNumber());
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
        return R.layout.fragment_map_amap;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState)
    {
    }

    /**
     * Without arguments the fragment shows no map, and mapView and mapLoader stay null. The map
     * view's onCreate must run before getMap is used here and in loadMap.
     */
    @Override
    protected void createInit(Bundle savedInstanceState)
    {
        if (getArguments() == null) {
            return;
        }
        mapView = root.findViewById(R.id.aMapView);
        numberView = root.findViewById(R.id.mapview_number);
        mapView.onCreate(savedInstanceState);
        // The satellite preference takes priority; otherwise night mode picks the normal type and
        // day mode picks the night type.
        mapView.getMap().setMapType(AmapTypePrefs.isAmapType() ? AMap.MAP_TYPE_SATELLITE : (SkinManager.getInstance().isNightMode() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_NIGHT));
        UiSettings uiSettings = mapView.getMap().getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setAllGesturesEnabled(true);
        // The loaded callback may arrive before or after loadMap has run; markMapLoaded checks for
        // the loader.
        mapView.getMap().setOnMapLoadedListener(() -> markMapLoaded());
        showMapNumber();
        Movement.MovementData movementData = null;
        SportMovementEntity movementEntity = getArguments().getParcelable("KEY_ENTITY");
        if (getArguments().containsKey("KEY_DATA")) {
            // Only the presence of the KEY_DATA key is checked; the data itself comes from the
            // shared static cache.
            movementData = MovementCache.movementData;
        }
        clickToFullMap = getArguments().getBoolean("keyClickToFullMap", true);
        loadMap(movementEntity, movementData);
        // Without cached data, the track is filled from the view model, and LiveData also hands
        // its current value, if any, to this new observer.
        if (movementData == null) {
            viewModel = new ViewModelProvider(requireActivity()).get(SportDataViewModel.class);
            viewModel.getMovementData().observe(this, this::applyMovementData);
        }
    }

    /**
     * Applies the layer at once when the view exists. It always stores the choice in the
     * preference and refreshes the approval number, so the choice also holds for later map views.
     */
    @Override
    public void setSatelliteMode(boolean isSatellite)
    {
        if (isSatellite) {
            if (mapView != null) {
                mapView.getMap().setMapType(AMap.MAP_TYPE_SATELLITE);
            }
        } else {
            if (mapView != null) {
                mapView.getMap().setMapType(SkinManager.getInstance().isNightMode() ? AMap.MAP_TYPE_NORMAL : AMap.MAP_TYPE_NIGHT);
            }
        }
        AmapTypePrefs.setAmapType(isSatellite);
        showMapNumber();
    }

    /**
     * Passes the flag straight to the loader's setHideMap; the call is ignored before loadMap has
     * run.
     */
    @Override
    public void setOverlayHidden(boolean visible)
    {
        if (mapLoader != null) {
            mapLoader.setHideMap(visible);
        }
    }

    /**
     * True redraws the lap markers and false removes them; the call does nothing without a loader.
     */
    @Override
    public void setCompassHidden(boolean visible)
    {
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

    /**
     * Clears the shared static movement cache, so a later fragment given KEY_DATA reads null until
     * the cache is filled again. The map view is destroyed before the loader is released.
     */
    @Override
    public void onDestroyView()
    {
        if (mapView != null) {
            mapView.onDestroy();
        }
        MovementCache.movementData = null;
        if (mapLoader != null) {
            mapLoader.release();
        }
        super.onDestroyView();
    }

    /**
     * The texture map view needs the fragment's pause forwarded to it, after the base fragment's
     * own onPause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        EZLog.d("AMapFragment ...... onPause");
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Resume is forwarded to the map view after the base fragment's onResume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        EZLog.d("AMapFragment ...... onResume");
        if (mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Passes the flag to the loader as its hide-pause-location setting, which loadMap sets to true
     * at first.
     */
    @Override
    public void setMarkerHidden(boolean visible)
    {
        if (mapLoader != null) {
            EZLog.d("dev onCheckedChanged isPause isChecked:" + visible);
            mapLoader.setHidePauseLoc(visible);
        }
    }

    /**
     * Redraws the track with new data through the existing loader; the call does nothing until
     * loadMap has created one.
     */
    @Override
    public void drawMovement(@NotNull SportMovementEntity movementEntity, @NotNull Movement.MovementData movementData)
    {
        if (mapLoader != null) {
            mapLoader.updateMovement(movementEntity, movementData);
        }
    }

    /**
     * Starts a capture right away rather than storing the callback. The bitmap arrives later in
     * the one-argument callback, and the overload with a status does nothing.
     */
    @Override
    public void setScreenShotListener(ScreenshotCallback callback)
    {
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener()
            {
                @Override
                public void onMapScreenShot(Bitmap bitmap)
                {
                    if (callback != null) {
                        callback.onScrennShotEnd(bitmap);
                    }
                }

                @Override
                public void onMapScreenShot(Bitmap bitmap, int status)
                {

                }
            });
        }
    }
}
