/*
 * Handles userSetAltitute as a GPS-checked command; service.super binds it to the RequestService
 * instance its inner base class needs.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetAltitudeCommand extends RequestService.GpsCheckedCommand {
    SetAltitudeCommand(RequestService service, Intent intent, String key) {
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        // type_int defaults to 0 when absent.
        WatchCommands.sendHeartRateIntervalLegacy(intent.getIntExtra("type_int", 0), callback);
    }
}
