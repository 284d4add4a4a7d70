// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// The SDK-internal holder of the static flag "a" that DaFitSyncer sets by reflection.
package com.crrepa.ble.b;

public class c_2 {
    static boolean a;
}
