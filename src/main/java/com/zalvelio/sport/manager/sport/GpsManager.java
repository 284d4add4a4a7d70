/*
 * Process-wide singleton that binds to LocationService and talks to it through Messengers:
 * commands go out as Message.what codes with replyTo set to a local Messenger, and location
 * replies come back on the main looper and are passed to every registered LocationListener. The
 * usual order is bindLocationService, then initLocation, then startSport, pauseSport and
 * stopSport. If initLocation runs before the binding connects, it is held in initPending and sent
 * on connection. Binding and unbinding share serviceConnection and serviceMessenger, and while
 * sportStarted is true unbindLocationService does nothing, so the service stays bound for the
 * whole sport.
 */
package com.zalvelio.sport.manager.sport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.zalvelio.www.gpslib.LocationService;
import cn.zalvelio.www.gpslib.entity.LocationHolder;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.cyrorio.lib.base.utils.EZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gps单例Manager
 */

public class GpsManager {

    /**
     * Callbacks run on the main thread, because replies are dispatched by a handler on the main
     * looper.
     */
    public interface LocationListener {
        void onCurrLocation(LocationHolder locationHolder);
        void onSportLocation(LocationHolder locationHolder);
        void onPauseLocation(LocationHolder locationHolder);
    }

    private static GpsManager instance;
    private ServiceConnection serviceConnection;
    private Messenger serviceMessenger;
    /**
     * Reads replies from the service: what 1 is a current location, 2 a sport location and 3 a
     * pause location, each taken from the "location" Bundle entry, and any other code is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        private LocationHolder getLocation(Message msg) {
            Bundle data = msg.getData();
            // Setting the class loader lets the Bundle rebuild the LocationHolder parcelable when
            // it is read.
            data.setClassLoader(LocationHolder.class.getClassLoader());
            return data.getParcelable("location");
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LocationHolder locationHolder = getLocation(msg);
                notifyCurrLocation(locationHolder.copy());
            } else if (msg.what == 2) {
                LocationHolder locationHolder = getLocation(msg);
                notifySportLocation(locationHolder.copy());
            } else if (msg.what == 3) {
                LocationHolder locationHolder = getLocation(msg);
                notifyPauseLocation(locationHolder.copy());
            }
        }
    };
    /**
     * Attached as replyTo to every command, so replies can be addressed back to the handler above.
     */
    private Messenger messenger = new Messenger(handler);

    /**
     * Set when initLocation runs with no serviceMessenger; onServiceConnected clears it and calls
     * initLocation again.
     */
    private boolean initPending = false;

    /**
     * True from startSport until stopSport, and while true it blocks unbindLocationService.
     */
    private boolean sportStarted = false;

    /**
     * Synchronized so that threads other than the main one can add and remove listeners; each
     * notify loop reads size on every pass.
     */
    private List<LocationListener> listeners = Collections
            .synchronizedList(new ArrayList<LocationListener>());

    private GpsManager() {
        super();
    }

    /**
     * Null list entries are skipped, and a null holder reaches no listener at all; the pause and
     * sport variants below follow the same rule.
     */
    private void notifyCurrLocation(final LocationHolder locationHolder) {
            for (int i = 0; i < listeners.size(); i++) {
                LocationListener listener = listeners.get(i);
                if (listener != null && locationHolder != null) {
                    listener.onCurrLocation(locationHolder);
                }
            }
    }

    private void notifyPauseLocation(final LocationHolder locationHolder) {
            for (int i = 0; i < listeners.size(); i++) {
                LocationListener listener = listeners.get(i);
                if (listener != null && locationHolder != null) {
                    listener.onPauseLocation(locationHolder);
                }
            }
    }

    private void notifySportLocation(final LocationHolder locationHolder) {
            for (int i = 0; i < listeners.size(); i++) {
                LocationListener listener = listeners.get(i);
                if (listener != null && locationHolder != null) {
                    listener.onSportLocation(locationHolder);
                }
            }
    }

    /**
     * GpsManager实例
     */
    public static synchronized GpsManager getInstance() {
        // Created on the first call; every later call returns the same instance.
        if (instance == null) {
            synchronized (GpsManager.class) {
                if (instance == null) {
                    instance = new GpsManager();
                }
            }
        }
        return instance;
    }

    private void createServiceConnection() {
        serviceConnection = new ServiceConnection() {

            // Wraps the service binder as the outgoing Messenger, then sends any init that was
            // asked for before the connection existed.
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceMessenger = new Messenger(service);
                EZLog.d("GPSManager onServiceConnected");
                if (initPending) {
                    initPending = false;
                    initLocation();
                }
            }

            public void onServiceDisconnected(ComponentName name) {
                EZLog.d("GPSManager onServiceDisconnected");
                // One already unbound or replaced has nothing left to release.
                if (serviceConnection != this) {
                    return;
                }
                try {
                    AbsRunningApplication.getInstance().unbindService(this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Clearing both fields lets a later bindLocationService create a fresh connection,
                // and makes sendCommand drop commands until then.
                serviceConnection = null;
                serviceMessenger = null;
            }
        };
    }

    /**
     * With no serviceMessenger the command is silently dropped, and a RemoteException is only
     * printed, so the caller never learns of the failure.
     */
    private void sendCommand(int command) {
        Message inputMessage = new Message();
        inputMessage.replyTo = messenger;
        inputMessage.what = command;
        try {
            if (serviceMessenger != null) {
                serviceMessenger.send(inputMessage);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加监听器
     */
    public void addListener(LocationListener listener) {
        // Adding the same listener twice keeps one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void bindLocationService() {
        // Binds only when no connection object exists, so repeated calls bind once;
        // BIND_AUTO_CREATE creates the service if it is not running.
        if (serviceConnection == null) {
            createServiceConnection();
            Intent locationService = new Intent(AbsRunningApplication.getInstance(), LocationService.class);
            AbsRunningApplication.getInstance().bindService(locationService, serviceConnection, Context.BIND_AUTO_CREATE
                    | Context.BIND_IMPORTANT);
            EZLog.d("lyq 去开启定位服务获取当前地理位置location bindService.......");
        }
    }

    /**
     * 初始化
     */
    public void initLocation() {
        EZLog.d("AMapLocationManager GPSManager initLocation serviceMessager :" + serviceMessenger);
        // Before the connection exists this only sets initPending; the -2 command goes out once
        // onServiceConnected runs.
        if (serviceMessenger == null) {
            initPending = true;
        } else {
            sendCommand(-2);
        }
    }

    /**
     * 暂停运动
     */
    protected void pauseSport() {
        EZLog.d("lyq gps sign GPSManager pauseSport");
        sendCommand(-5);
    }

    /**
     * 删除监听器
     */
    public void removeListener(LocationListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }

    /**
     * 开始运动
     */
    protected void startSport() {
        EZLog.d("lyq gps sign GPSManager startSport");
        // The flag is set even when sendCommand drops the -3 command because the service is not
        // yet connected.
        sportStarted = true;
        sendCommand(-3);
    }
    /**
     * 结束运动
     */
    protected void stopSport() {
        EZLog.d("lyq gps sign GPSManager stopSport");
        sportStarted = false;
        sendCommand(-4);
    }
    public void unbindLocationService() {
        // While a sport is running the binding is kept; stopSport must run first for the unbind to
        // happen.
        if (sportStarted) {
            return;
        }
        if (serviceConnection != null) {
            try {
                EZLog.d("lyq 解绑定位服务 unbindService");
                AbsRunningApplication.getInstance().unbindService(serviceConnection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            serviceConnection = null;
            serviceMessenger = null;
        }
    }

}
