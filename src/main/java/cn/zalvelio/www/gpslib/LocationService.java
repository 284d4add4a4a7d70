/*
 * Relays fixes from the shared MapLocationManager to a client over Messengers. Each command sets
 * the what-code that later fixes carry and restarts location with this service as the listener,
 * and onLocation sends each fix to the last reply Messenger.
 */
package cn.zalvelio.www.gpslib;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import cn.zalvelio.www.gpslib.entity.LocationHolder;
import location.LocationCallback;
import map.location.MapLocationManager;

/**
 * The bound location service GpsManager talks to: commands -2 (locate), -3 (sport started),
 * -5 (sport paused) and -4 (sport stopped) come with the client's Messenger; each fix goes back
 * under "location" as what 1 (current location), 2 (sport location) or 3 (location while paused).
 */
public class LocationService extends Service implements LocationCallback {

    private static final int WHAT_CURRENT = 1;
    private static final int WHAT_SPORT = 2;
    private static final int WHAT_PAUSE = 3;

    private Messenger client;
    private int state = WHAT_CURRENT;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A command without replyTo keeps the previously recorded client.
            if (msg.replyTo != null) client = msg.replyTo;
            switch (msg.what) {
                case -2:
                case -4:
                    state = WHAT_CURRENT;
                    break;
                case -3:
                    state = WHAT_SPORT;
                    break;
                case -5:
                    state = WHAT_PAUSE;
                    break;
                // Unknown codes go to the base Handler and return early, so location is not
                // restarted for them.
                default:
                    super.handleMessage(msg);
                    return;
            }
            // Every recognised command re-registers this service as listener and calls
            // startLocation again.
            MapLocationManager manager = MapLocationManager.getInstance();
            manager.setOnLocationListener(LocationService.this);
            manager.startLocation();
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onLocation(LocationHolder locationHolder) {
        // Fixes that arrive before any command with a replyTo are dropped.
        if (client == null) return;
        // The what is the state at send time, e.g. after a -5 command a fix goes out with what 3.
        Message msg = Message.obtain(null, state);
        Bundle data = new Bundle();
        data.putParcelable("location", locationHolder);
        msg.setData(data);
        try {
            client.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        MapLocationManager.getInstance().destory();
        client = null;
        super.onDestroy();
    }
}
