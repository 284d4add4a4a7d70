/*
 * Builds one map fragment chosen by a map-type string and routes each map call to it, so screens
 * work with MapFragmentApi without knowing which map SDK is behind it. The fragment is created
 * once per delegate and cast to Fragment or BaseFragment when arguments or the view are handed
 * over. For the Baidu type, initSDK sets the SDK up before the map is shown. showMovement stores
 * its data as fragment arguments, so it belongs before the fragment is added to a screen.
 */
package app.map

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.callbacks.CalibrationCallback
import app.callbacks.ScreenshotCallback
import app.util2.Logger
import cn.zalvelio.www.database.entity.SportMovementEntity
import com.baidu.mapapi.CoordType
import com.baidu.mapapi.SDKInitializer
import com.zalvelio.protocbuf.entity.Movement
import com.zalvelio.sport.ui.MovementCache
import com.cyrorio.lib.base.app.LibApplication
import com.cyrorio.lib.base.ui.base.BaseFragment

/**
 * Picks one map fragment from mapType at construction and forwards every MovementMapView call to it. An
 * unknown type gets Google.
 */
class MapFragmentDelegate (
    private val mapType:String,
    private val clickToFullMap :Boolean
): MapFragmentApi {

    override fun getMapType(): String = mapType

    /** What the map screens call right after createMap: the SDK set-up. */
    override fun release() = initSDK()

    /**
     * 地图组件。
     * */
    private val delegate: MovementMapView =
        if (mapType=="Map_Type_Baidu"){
            Logger.logInnerInfo("dev map Map_Type_Baidu")
            BaiduMapFragment()
        } else if (mapType=="Map_Type_AMap"){
            AMapFragment()
        }else {
            GoogleMapFragment()
        }


    /**
     * Only the Baidu type needs set-up here; every other type returns without doing anything.
     */
    override fun initSDK(){
        if (mapType=="Map_Type_Baidu") {
            // Without an application object it logs and returns early, leaving the Baidu SDK
            // uninitialised.
            if (LibApplication.application == null) {
                Logger.logInnerInfo("dev map initSDK application == null")
                return
            } else {
                Logger.logInnerInfo("dev map initSDK application != null")
            }
            //设置应用是否同意隐私政策
            SDKInitializer.setAgreePrivacy(LibApplication.application, true);

            //初始化地图SDK
            SDKInitializer.initialize(LibApplication.application);
            //坐标系设置为BD09LL
            SDKInitializer.setCoordType(CoordType.BD09LL);
        }
    }

    /**
     * This and the other forwarding overrides pass calls straight to the chosen fragment, with no
     * checks or state of their own.
     */
    override fun drawMovement(entity: SportMovementEntity, data: Movement.MovementData) {
        delegate.drawMovement(entity,data)
    }

    override fun setCalEndListener(listener: CalibrationCallback) {
        delegate.setCalEndListener(listener)
    }


    override fun setOverlayHidden(isHide: Boolean) {
        delegate.setOverlayHidden(isHide)
    }
    /**
     * Hands the track to the map fragment through its arguments rather than by a direct call: the
     * entity goes in as a Parcelable, while the movement data is parked in the shared
     * MovementCache and a KEY_DATA value of 1 marks that it is there.
     */
    override fun showMovement(entity: SportMovementEntity, data: Movement.MovementData?)  {
        val bundle = Bundle().apply {
            putParcelable("KEY_ENTITY", entity)
            // When data is null no KEY_DATA is written and the cache keeps whatever value it
            // already held.
            if(data != null) {
                MovementCache.movementData = null
                MovementCache.movementData = data
                putInt("KEY_DATA",1)
            }
            putSerializable("keyClickToFullMap", clickToFullMap)
        }
        (delegate as Fragment).arguments = bundle
    }



    override fun setScreenShotListener(onScreenShotEndListener: ScreenshotCallback) {
        delegate.setScreenShotListener(onScreenShotEndListener)
    }




    override fun setCompassHidden(isHide: Boolean) {
        delegate.setCompassHidden(isHide)
    }

    override fun setMarkerHidden(isHide: Boolean) {
        delegate.setMarkerHidden(isHide)

    }

    override fun setSatelliteMode(isSatelite: Boolean) {
        delegate.setSatelliteMode(isSatelite)
    }

    /**
     * Unchecked cast: throws ClassCastException if the chosen fragment does not extend
     * BaseFragment.
     */
    override fun asFragment(): BaseFragment {
        return delegate as BaseFragment
    }

}
