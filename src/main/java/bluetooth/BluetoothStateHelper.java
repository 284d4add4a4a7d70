package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.cyrorio.lib.base.app.LibApplication;

/**
 * Asks the user once to switch Bluetooth on; reset, at the start of a search, allows the next ask.
 */
public class BluetoothStateHelper {
    private static final BluetoothStateHelper instance = new BluetoothStateHelper();

    private boolean requested;

    public static BluetoothStateHelper getInstance() {
        return instance;
    }

    public synchronized void requestOpenBluetooth() {
        if (requested) {
            return;
        }
        requested = true;
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            LibApplication.getApplication().startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public synchronized void reset() {
        requested = false;
    }
}
