package app.contact;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cyrorio.lib.base.utils.EZLog;

/**
 * Watches the phone's call state and hands each change to the notification forwarder as a
 * "call_in_dial" broadcast (call_state, call_number), which turns a ringing call into a watch
 * notification. Needs the phone-state permission; without it nothing is watched.
 */
public class CallStateMonitor {
    private static final CallStateMonitor instance = new CallStateMonitor();

    private Context context;
    private PhoneStateListener listener;

    public static CallStateMonitor getInstance() {
        return instance;
    }

    @SuppressWarnings("deprecation")
    public synchronized void init(Context context) {
        if (listener != null) {
            return;
        }
        this.context = context.getApplicationContext();
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return;
        }
        listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                Intent intent = new Intent("call_in_dial");
                intent.setPackage(CallStateMonitor.this.context.getPackageName());
                intent.putExtra("call_state", state);
                intent.putExtra("call_number", phoneNumber);
                CallStateMonitor.this.context.sendBroadcast(intent);
            }
        };
        try {
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (SecurityException e) {
            EZLog.d("CallStateMonitor no phone state permission");
            listener = null;
        }
    }
}
