package client;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;

/**
 * The app's one BluetoothClient: DeviceManager connects and registers connect-status listeners on
 * it, and the connectors unregister theirs on the same client.
 */
public class BluetoothClientManager {
    private static BluetoothClient client;

    public static synchronized BluetoothClient getInstance(Context context) {
        if (client == null) {
            client = new BluetoothClient(context.getApplicationContext());
        }
        return client;
    }
}
