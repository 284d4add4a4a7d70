// Stand-in for the DaFit (Crrepa) watch SDK (com.crrepa.ble, not served by any registry), with no watch protocol.
// Sleep data callback that the project passes in.
package com.crrepa.ble.conn.listener;

import com.crrepa.ble.conn.bean.CRPSleepInfo;

public interface CRPSleepChangeListener {
    void onSleepChange(CRPSleepInfo info);

    void onPastSleepChange(int index, CRPSleepInfo info);
}
