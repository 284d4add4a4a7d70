// Stand-in for the BluetoothKit BLE library (com.inuker.bluetooth.library, not served by any registry), under the
// member names its callers use; no radio work. No watch can be reached here: a connect or notify request
// answers the caller's callback with the failure code -1, a search starts and stops with nothing found, and writes
// and raw commands get no answer.
package com.inuker.bluetooth.library;

import android.content.Context;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.search.SearchRequest;

import java.util.UUID;

import app.ble.listener.RawDataCallback;
import app.ble.response.ConnectResponseCallback;
import app.ble.response.NotifyCallback;
import app.ble.search.SearchCallback;
import app.ble.BleCallback;

public class BluetoothClient {
    public static final int REQUEST_FAILED = -1;
    public static final int STATUS_DEVICE_DISCONNECTED = 0;

    private final Context context;

    public BluetoothClient(Context context) {
        this.context = context;
    }

    /** Connection status of the device with this address. */
    public int i(String mac) {
        return STATUS_DEVICE_DISCONNECTED;
    }

    /** Connects to the device with this address. */
    public void g(String mac, BleConnectOptions options, ConnectResponseCallback response) {
        response.onConnectResponse(REQUEST_FAILED, null);
    }

    /** Disconnects the device with this address. */
    public void b(String mac) {
    }

    /** Searches for devices as the request says. */
    public void f(SearchRequest request, SearchCallback callback) {
        callback.onSearchStart();
        callback.onSearchStop();
    }

    /** Stops a running search. */
    public void a() {
    }

    /** Sends a raw command. */
    public void c(String operate, RawDataCallback callback) {
    }

    /** Stops telling the callback of this address's connection changes. */
    public void unregisterConnectStatusListener(String mac, RawDataCallback callback) {
    }

    /** Turns on notifications of one characteristic. */
    public void e(String mac, UUID service, UUID character, NotifyCallback callback) {
        callback.onNotifyResult(REQUEST_FAILED);
    }

    /** Writes a value to one characteristic. */
    public void d(String mac, UUID service, UUID character, byte[] value, BleCallback callback) {
    }
}
