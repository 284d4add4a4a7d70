/*
 * Sends one value-changed broadcast through BroadcastSender each time it runs.
 */
package com.zalvelio.sport.archmvvm.viewmodel

import ble.broadcast.BroadcastSender

class LoadRecoveryTimeTask(

) {
    fun run() {
        BroadcastSender.notifyValueChanged(1)
    }
}
