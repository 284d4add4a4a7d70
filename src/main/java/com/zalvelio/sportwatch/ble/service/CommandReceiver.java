/*
 * Sends app-wide broadcasts through the application context and turns the broadcasts it receives
 * into RequestService starts. Each static helper builds an Intent for one action, and the watch
 * type helper also adds a WatchTypeHolder extra. onReceive copies the received extras into an
 * explicit Intent for RequestService, so the service gets the data but not the original action.
 */
package com.zalvelio.sportwatch.ble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvelio.sportwatch.ble.RequestService;
import com.zalvelio.sportwatch.ble.protocol.action.entity.WatchTypeHolder;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;

import command.CommandActions;

public class CommandReceiver extends BroadcastReceiver {

    public static void sendCommandBroadcast() {
        Intent intent = new Intent(CommandActions.ACTION_COMMAND);
        Context context = LibApplication.getApplication();
        context.sendBroadcast(intent);
    }
    public static void sendFindPhone() {
        Intent intent = new Intent(CommandActions.ACTION_FIND_PHONE);
        Context context = LibApplication.getApplication();
        context.sendBroadcast(intent);
        EZLog.d("查找手机..... CommandReceiver 发出 ACTION_FIND_PHONE广播");
    }
    /**
     * The watch rings the phone and stops it again: BLEService starts and stops the alarm.
     */
    public static void startFindPhone() {
        // The action strings here are the literal texts shown, so a receiver must register exactly
        // these strings to get them.
        LibApplication.getApplication().sendBroadcast(new Intent("RequestConstant.ACTION_ALARM"));
    }

    public static void stopFindPhone() {
        LibApplication.getApplication().sendBroadcast(new Intent("RequestConstant.ACTION_ALARM_STOP"));
    }

    public static void sendWatchTypeBroadcast(WatchTypeHolder holder) {
        // With a null holder, no broadcast is sent at all.
        if (holder != null) {
            Intent intent = new Intent(CommandActions.ACTION_WATCH_TYPE);
            intent.putExtra("type_Parcel", holder);
            Context context = LibApplication.getApplication();
            context.sendBroadcast(intent);
        }
    }

    public static void broadcastWatchType(WatchTypeHolder holder) {
        sendWatchTypeBroadcast(holder);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent operIntent = new Intent(context, RequestService.class);
        operIntent.putExtras(intent);
        context.startService(operIntent);
    }
}
