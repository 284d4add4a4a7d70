/*
 * Handles userSetSportType after the GPS check, sending type_int (0 if absent) through
 * sendSmsRemind.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetSportTypeCommand extends RequestService.GpsCheckedCommand {
    SetSportTypeCommand(RequestService service, Intent intent, String key) {
        // service.super ties this command to the RequestService whose callbacks and broadcasts it
        // uses.
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        WatchCommands.sendSmsRemind(intent.getIntExtra("type_int", 0), callback);
    }
}
