/*
 * Handles userSetAutoKMCheckin once the GPS check passes, sending a switch and a distance through
 * sendSt1KmPaceDistance.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetAutoKmCheckinCommand extends RequestService.GpsCheckedCommand {
    SetAutoKmCheckinCommand(RequestService service, Intent intent, String key) {
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        // Missing extras give false for the switch and 1.0f for the distance.
        WatchCommands.sendSt1KmPaceDistance(
                intent.getBooleanExtra("type_boolean", false),
                intent.getFloatExtra("type_float", 1.0f),
                callback);
    }
}
