package testsupport;

import android.bluetooth.BluetoothAdapter;

import org.robolectric.util.ReflectionHelpers;

import cn.zalvelio.www.ble.BLEManager;

/**
 * BLEManager and its scanner are made once a process and keep the Bluetooth adapter they found then, as on a phone;
 * Robolectric gives each test a new adapter, so a manager first made in a test whose Bluetooth stayed off never
 * scanned in a later test. The tests that connect a watch hand it their own adapter.
 */
public final class AppBluetooth {
    private AppBluetooth() {
    }

    public static void keepsThisTestsAdapter() {
        BLEManager manager = BLEManager.getInstance();
        ReflectionHelpers.setField(manager, "bluetoothAdapter", BluetoothAdapter.getDefaultAdapter());
        ReflectionHelpers.setField(ReflectionHelpers.getField(manager, "scanner"), "bluetoothAdapter", BluetoothAdapter.getDefaultAdapter());
    }
}
