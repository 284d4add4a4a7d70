/*
 * Wraps one AMap location client in a process-wide singleton that feeds each good fix into
 * LocationBase and then to the listener list. initClient builds the client lazily, in one of two
 * modes: Device_Sensors every 2000 ms without an address, or Hight_Accuracy every 4000 ms with
 * one. setDeviceSensors and setHighAccuracy switch the shared option between these modes. A
 * successful fix is logged with its magnetic declination, copied into a LocationHolder and passed
 * to setLocation, then sent to the listeners. A failed fix schedules a main-thread retry 10
 * seconds later that stops, reapplies the current mode and starts again.
 */
package map.location;

import coordinate.GpsCoordinateConverter;

import android.hardware.GeomagneticField;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cyrorio.lib.base.app.LibApplication;
import cn.zalvelio.www.gpslib.core.LocationBase;

public class MapLocationManager extends LocationBase implements AMapLocationListener {

    /**
     * Null until initClient runs. It is rebuilt there and changed in place by both mode setters,
     * which then push it to the client again.
     */
    public AMapLocationClientOption clientOption = null;

    /**
     * Intervals are in milliseconds; interval == sensorInterval is the test that picks
     * Device_Sensors mode everywhere below.
     */
    private final int sensorInterval = 2000;
    private final int accurateInterval = 4000;
    /**
     * Most recent fix whose error code was 0.
     */
    private AMapLocation lastLocation;

    private AMapLocationClient client;
    private static MapLocationManager instance;
    /**
     * Starts at accurateInterval, so the first initClient picks Hight_Accuracy mode.
     */
    private int interval = accurateInterval;
    /**
     * A synchronized list, so single get and size calls are locked, but the index loop in
     * notifyListeners is not locked as a whole.
     */
    private List<AMapLocationListener> listeners = Collections.synchronizedList(new ArrayList<AMapLocationListener>());
    private Handler handler;

    /**
     * Any message on the main-looper handler triggers refreshLocation. The client is built at
     * once, so getInstance returns a manager that is already set up.
     */
    private MapLocationManager() {

        // retries location on the main thread after a failed fix
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                refreshLocation();
            }
        };
        initClient();
    }
    /**
     * Calls the listeners in list order, on whatever thread delivered the fix.
     */
    private void notifyListeners(AMapLocation aMapLocation){
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onLocationChanged(aMapLocation);
        }
    }

    /**
     * The method is synchronized and also locks the class inside. Only the first call, or the
     * first call after destory clears instance, builds a manager.
     */
    public static synchronized MapLocationManager getInstance(){
        if(instance == null){
            synchronized (MapLocationManager.class){
                if(instance == null) instance = new MapLocationManager();
            }
        }
        return instance;
    }

    /**
     * Does nothing while client exists. If the AMap constructor throws, client stays null but
     * clientOption is still built, and a later startLocation calls this again to retry.
     */
    private void initClient() {
        if(client == null){
            try{
                client = new AMapLocationClient(LibApplication.getApplication());
            }catch (Exception e){
                e.printStackTrace();
            }

            // The manager receives fixes only if the client was created.
            if(client != null) client.setLocationListener(this);

            clientOption = new AMapLocationClientOption();

            clientOption.setSensorEnable(true);
            clientOption.setGpsFirst(true);
            clientOption.setWifiScan(false);

            // Example: interval 2000 gives Device_Sensors with no address, and 4000 gives
            // Hight_Accuracy with an address.
            if(interval == sensorInterval){
                clientOption.setLocationMode(AMapLocationMode.Device_Sensors);
                clientOption.setNeedAddress(false);
            }else{
                clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
                clientOption.setNeedAddress(true);
            }
            EZLog.d("AMapLocationManager initClient LocationMode :" + (interval == sensorInterval ? "Device_Sensors" : "Hight_Accuracy")
                    + ",定位间隔:" + interval);
            clientOption.setLocationCacheEnable(true);
            clientOption.setOnceLocation(false);
            clientOption.setMockEnable(true);
            clientOption.setInterval(interval);


            // Without this call the client would keep its default options.
            if(client!= null) client.setLocationOption(clientOption);
        }
    }

    /**
     * Coordinates pass through GpsCoordinateConverter.convert before the field model. The current
     * time is used, not the fix time, and the declination is only logged.
     */
    private void logDeclination(AMapLocation location){
        LatLng latLng = new LatLng(location.getLatitude(),location.getLongitude());
        LatLng latLngG = GpsCoordinateConverter.convert(latLng);
        // The altitude comes from the fix. GeomagneticField expects the time in milliseconds since
        // the epoch.
        GeomagneticField geomagneticField = new GeomagneticField((float) latLngG.latitude,(float) latLngG.longitude,
                (float) location.getAltitude(),System.currentTimeMillis());
        float declination = geomagneticField.getDeclination();
        EZLog.d("AMapLocationManager","declination :" + declination);
        EZLog.d("AMapLocationManager", String.format("磁偏角：%7.3f", declination));
    }

    private void refreshLocation(){
        // Stops before restarting, since startLocation returns at once while isStarted() reports
        // true.
        stopLocation();
        // Reapplies whichever mode interval currently records, so a retry keeps the mode last
        // chosen.
        if(interval == sensorInterval) setDeviceSensors();
        else setHighAccuracy();
        startLocation();
    }

    @Override
    public void setHighAccuracy() {
        // interval is updated even when clientOption is null, so a later initClient builds the
        // option in this mode.
        interval = accurateInterval;
        if(clientOption != null){
            clientOption.setInterval(interval);
            clientOption.setNeedAddress(true);
            clientOption.setWifiScan(false);
            clientOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
        }
        if(client != null){
            client.setLocationOption(clientOption);
        }
    }

    @Override
    public void setDeviceSensors() {
        // Mirrors setHighAccuracy, but with the 2000 ms interval and no address lookup.
        interval = sensorInterval;
        if(clientOption != null){
            clientOption.setNeedAddress(false);
            clientOption.setInterval(interval);

            clientOption.setWifiScan(false);
            clientOption.setLocationMode(AMapLocationMode.Device_Sensors);
            EZLog.d("AMapLocationManager updateLocationOptions  setLocationMode Device_Sensors");
        }
        if(client != null){
            client.setLocationOption(clientOption);
        }
    }

    @Override
    public void startLocation() {
        EZLog.d("AMapLocationManager startLocation 启动定位................");
        // Repeated calls while started do nothing.
        if(isStarted()) return;
        super.startLocation();
        // Recreates the client if it was never built or its construction failed.
        initClient();
        if(client != null){
            EZLog.d("AMapLocationManager startLocation 正式启动定位................");
            client.startLocation();
        }

    }

    @Override
    public void destory() {
        // Removes pending retries and drops the handler, so a failed fix after this schedules
        // nothing. The client is stopped and destroyed, and instance is cleared so getInstance
        // builds a fresh manager.
        super.destory();
        EZLog.d("AMapLocationManager destory ................");
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if(client != null){
            client.stopLocation();
            client.onDestroy();
        }
        instance = null;
    }

    @Override
    public void stopLocation() {
        super.stopLocation();
        EZLog.d("AMapLocationManager stopLocation 停止定位................");
        if(client != null) client.stopLocation();
    }



    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        EZLog.d("手机跑 AMapLocationManager onLocationChanged .......... aMapLocation :" + aMapLocation + " ,acc :" + aMapLocation.getAccuracy()
                + ",海拔：" + aMapLocation.getAltitude()  + ",speed:" + aMapLocation.getSpeed());
        // Error code 0 marks a good fix; any other code goes to the retry branch.
        if(aMapLocation.getErrorCode() == 0){
            logDeclination(aMapLocation);
            lastLocation = aMapLocation;

            LocationHolder locationHolder = new LocationHolder();
            long sysTime = TimeUtils.getStartupTime();
            long phoneTime = TimeUtils.getPhoneTime();
            // Only logged. Example: startup 5000, phone 100000 and fix time 99000 give 5000 -
            // (100000 - 99000) = 4000.
            long curTime = sysTime - (phoneTime - aMapLocation.getTime());
            EZLog.d("showAndCheckTime onLocationChanged ... startTime:" + sysTime + ",phoneTime:" + phoneTime
                    + ",aMapLocation.getTime():" + aMapLocation.getTime() + ",time:" +curTime);

            // The holder gets sysTime, not the fix's own time or curTime.
            locationHolder.setTime(sysTime);
            locationHolder.setAccuracy(aMapLocation.getAccuracy());
            locationHolder.setBearing(aMapLocation.getBearing());
            locationHolder.setSpeed(aMapLocation.getSpeed());

            locationHolder.setHasSpeed(aMapLocation.hasSpeed());

            locationHolder.setLocation_type(2);
            LatLng latLng = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
            locationHolder.setLatLng(latLng);
            // Altitude is copied only when the fix reports one.
            if(aMapLocation.hasAltitude()) locationHolder.setAltitude(aMapLocation.getAltitude());
            setLocation(locationHolder);

            // Listeners run after setLocation has stored the holder.
            notifyListeners(aMapLocation);


        }else{
            // handler is null after destory. removeMessages(0) keeps at most one retry pending,
            // and a new failure pushes it back to 10000 ms.
            if(handler != null){
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0,10000);
            }
        }

    }
}
