// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// Hands out device handles by address.
package com.crrepa.ble;

import android.content.Context;

import com.crrepa.ble.conn.CRPBleDevice;

public class CRPBleClient {
    private final Context context;

    private CRPBleClient(Context context) {
        this.context = context;
    }

    public static CRPBleClient create(Context context) {
        return new CRPBleClient(context);
    }

    public CRPBleDevice getBleDevice(String address) {
        return address == null ? null : new CRPBleDevice(address);
    }
}
