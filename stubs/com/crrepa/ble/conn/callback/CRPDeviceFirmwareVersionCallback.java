// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// Firmware-version callback that the project passes in.
package com.crrepa.ble.conn.callback;

public interface CRPDeviceFirmwareVersionCallback {
    void onDeviceFirmwareVersion(String version);
}
