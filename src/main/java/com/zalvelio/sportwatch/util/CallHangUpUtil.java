/*
 * Tries to reject an incoming call that is still ringing. endCall first tries the public
 * TelecomManager route through canEndCall, then checks the ringing state. Finally it reaches the
 * hidden telephony service by reflection and invokes that service's endCall method.
 */
package com.zalvelio.sportwatch.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;
import com.cyrorio.lib.base.utils.EZLog;

import java.lang.reflect.Method;

public class CallHangUpUtil {

    /**
     * Looks up the hidden ServiceManager class and its getService method by reflection, fetches
     * the telephony binder and wraps it as an ITelephony. Any failure is printed and gives null.
     */
    private static ITelephony getTelephony(Context context) {
        try {
            Class<?> c = Class.forName("android.os.ServiceManager");
            Method getServiceMethod = c.getMethod("getService", String.class);
            IBinder binder = (IBinder) getServiceMethod.invoke(null, Context.TELEPHONY_SERVICE);
            return ITelephony.Stub.asInterface(binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 挂断电话
     */
    public static boolean endCall(Context context) {
        boolean endCall = false;
        if (context == null) {
            return false;
        }
        // On Android P and later, canEndCall returns true unless TelecomManager.endCall ran and
        // returned false, and in that true case this method returns false without going further.
        // On older releases, or after such a false, it carries on to the reflective route.
        if (canEndCall(context)) {
            return endCall;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // 1 is TelephonyManager.CALL_STATE_RINGING.
            if (manager.getCallState() != 1) return endCall;//不在响铃状态，无需挂断
        } catch (Exception e) {
            e.printStackTrace();
            return endCall;
        }
        try {
            ITelephony telephony = getTelephony(context);
            if (telephony != null) {
                // The result is cast to Boolean. A missing method or a different return type lands
                // in the catch below and makes the call return false.
                endCall = (Boolean) telephony.getClass().getMethod("endCall").invoke(telephony);  //挂断电话 (gone from SDK 35's ITelephony, so looked up at run time)
                EZLog.d("telephony end call results=" + endCall);
            } else {
                EZLog.d("failed to hang up,is null");
            }
        } catch (Exception e2) {
            try {
                e2.printStackTrace();
                EZLog.d("failed to hang up,has exception >>" + (e2.getClass().getName() + e2.getMessage()) + "(" + endCall + ")");
                return false;
            } catch (Exception e22) {
                e22.printStackTrace();
            }
        }
        return endCall;
    }

    @SuppressLint("MissingPermission")
    private static boolean canEndCall(Context context) {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            try {
                if (context.checkSelfPermission(Manifest.permission.ANSWER_PHONE_CALLS) == PackageManager.PERMISSION_GRANTED) {
                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                    return telecomManager.endCall();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

}
