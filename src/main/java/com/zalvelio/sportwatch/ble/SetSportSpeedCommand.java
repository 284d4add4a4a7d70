/*
 * Handles userSetSpeed after the GPS check, sending a switch and two ints through
 * sendRemindSetting.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetSportSpeedCommand extends RequestService.GpsCheckedCommand {
    SetSportSpeedCommand(RequestService service, Intent intent, String key) {
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        // type_boolean, type_int and type_int1 are passed in that order, as false and 0 when
        // absent.
        WatchCommands.sendRemindSetting(
                intent.getBooleanExtra("type_boolean", false),
                intent.getIntExtra("type_int", 0),
                intent.getIntExtra("type_int1", 0),
                callback);
    }
}
