/*
 * Handles userSet1KMRemind after the GPS check, sending type_boolean (false if absent) through
 * sendSt1KmPace.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetKmRemindCommand extends RequestService.GpsCheckedCommand {
    SetKmRemindCommand(RequestService service, Intent intent, String key) {
        // service.super supplies the enclosing RequestService instance.
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        WatchCommands.sendSt1KmPace(intent.getBooleanExtra("type_boolean", false), callback);
    }
}
