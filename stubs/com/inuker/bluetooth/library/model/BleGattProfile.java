// Stand-in for the BluetoothKit BLE library (com.inuker.bluetooth.library, not served by any registry), under the
// member names its callers use; no radio work. The services of a connected device.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
