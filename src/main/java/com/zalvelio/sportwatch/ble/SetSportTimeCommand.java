/*
 * Handles setSportTime after the GPS check, forwarding type_boolean and type_String to
 * sendWatchIdLegacy.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetSportTimeCommand extends RequestService.GpsCheckedCommand {
    SetSportTimeCommand(RequestService service, Intent intent, String key) {
        // The outer instance comes from service, because the base class is inner to
        // RequestService.
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        WatchCommands.sendWatchIdLegacy(intent.getBooleanExtra("type_boolean", false), intent.getStringExtra("type_String"), callback);
    }
}
