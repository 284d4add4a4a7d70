/*
 * Shows a "find my phone" dialog on the current top activity when an ACTION_FIND_PHONE broadcast
 * arrives, or when the host activity was started with a bundle carrying that action. register()
 * has to run before any broadcast is handled, and unregister() has to be paired with it on the
 * same activity. The dialogShowing flag stops a second dialog from stacking on the first; only the
 * dialog's onEnter callback clears it, and that callback also calls stopFindPhone. stopFindPhone
 * cancels notification 1000 and broadcasts a stop action, and any Context can call it statically.
 */
package app.alrenor;

import command.CommandActions;
import listener.MessageDialogListener;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.zalvelio.sport.app.AbsRunningApplication;
import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.MessageDialog;
import com.cyrorio.lib.base.app.ActivityStack;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.ResourceUtil;

public class FindPhoneHelper {
    /**
     * ID that stopFindPhone cancels; a notification posted under any other ID stays in place.
     */
    private static int NOTIFICATION_ID = 1000;

    private Activity activity;
    /**
     * Set once a dialog is shown and cleared only in onEnter, so repeated find requests never
     * stack dialogs.
     */
    private boolean dialogShowing = false;

    public FindPhoneHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static, so it runs without a helper instance; it does not touch dialogShowing, so calling it
     * directly leaves an open dialog and the flag as they are.
     */
    public static void stopFindPhone(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        Intent lostphoneStop = new Intent("com.zalvelio.sportwatch.ble.ACTION_FIND_PHONE_STOP");
        context.sendBroadcast(lostphoneStop);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_FIND_PHONE opens the dialog; any other action reaching this receiver is
            // ignored.
            if (CommandActions.ACTION_FIND_PHONE.equals(intent.getAction())) {
                EZLog.d("查找手机 收到ACTION_FIND_PHONE广播 弹出对话框");
                showFindDialog();
            }
        }
    };

    private void showFindDialog() {
        // A request that arrives while a dialog is up, or while no activity is on the stack, is
        // dropped, not queued.
        if (dialogShowing || ActivityStack.getInstance().getCurrentActivity() == null) return;
        // The dialog attaches to ActivityStack's top activity, which can differ from the
        // constructor's activity; strings still resolve through the constructor's activity.
        MessageDialog messageDialog = new MessageDialog(ActivityStack.getInstance().getCurrentActivity());
        messageDialog.setDismissible(false);
        messageDialog.setTitle(ResourceUtil.getString(activity, R.string.tips_find_myphone));
        messageDialog.setButtonsHidden(true);
        messageDialog.setText(ResourceUtil.getString(activity, R.string.tips_find_myphone));
        messageDialog.setListener(new MessageDialogListener() {

            @Override
            public void onEnter() {
                dialogShowing = false;
                // Stops through the application context rather than through either activity.
                stopFindPhone(AbsRunningApplication.getInstance());
            }

            @Override
            public void onCancel() {
            }
        });
        messageDialog.show();
        dialogShowing = true;
    }

    public void unregister() {
        // Must follow register() on the same activity; Android throws IllegalArgumentException
        // when unregistering a receiver that is not registered.
        activity.unregisterReceiver(receiver);
    }

    public void register() {
        String action = CommandActions.ACTION_FIND_PHONE;
        IntentFilter filter = new IntentFilter(action);
        // From TIRAMISU on, the export flag is passed explicitly; RECEIVER_EXPORTED lets
        // broadcasts from other apps reach this receiver.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        // 启动 Intent 中带有查找手机动作时直接弹出对话框
        Intent intent = activity.getIntent();
        // The dialog opens only when the "KEY_BUNDLE" bundle holds, under the action's own name, a
        // string equal to that action.
        Bundle bundle = intent.getBundleExtra("KEY_BUNDLE");
        if (bundle != null) {
            String msgAction = bundle.getString(action, "");
            if (action.equals(msgAction)) {
                showFindDialog();
            }
        }
    }
}
