/*
 * Handles setSportTarget after the GPS check by calling sendTargetStep with a switch, a string and
 * an int.
 */
package com.zalvelio.sportwatch.ble;

import android.content.Intent;

import app.file.WatchCommands;

class SetSportTargetCommand extends RequestService.GpsCheckedCommand {
    SetSportTargetCommand(RequestService service, Intent intent, String key) {
        service.super(intent, key);
    }

    @Override
    void execute(Intent intent, RequestService.ResultCallback<Boolean> callback) {
        // Missing extras give false for the switch, null for the string and 1000 for the int.
        WatchCommands.sendTargetStep(
                intent.getBooleanExtra("type_boolean", false),
                intent.getStringExtra("type_String"),
                intent.getIntExtra("type_int", 1000),
                callback);
    }
}
