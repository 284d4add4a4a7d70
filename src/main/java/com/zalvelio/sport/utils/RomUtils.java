/*
 * Identifies the vendor ROM by reading system properties through the getprop shell command. The
 * first query fills two static fields, so later isXxx calls only compare strings. showGodModeTips
 * relies on this detection to show a dialog once on MIUI devices above Android M, and it records
 * that the dialog was shown in shared preferences. None of the static state is synchronized.
 */
package com.zalvelio.sport.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.zalvelio.sport.common.R;
import com.zalvelio.sport.dialog.MessageDialog;
import com.cyrorio.lib.base.app.LibApplication;
import com.cyrorio.lib.base.utils.EZLog;
import com.cyrorio.lib.base.utils.SPUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import listener.MessageDialogListener;

public class RomUtils {

    /**
     * 华为
     */
    private static final String E_MUI = "EMUI";
    /**
     * 小米
     */
    private static final String MI_UI = "MIUI";
    /**
     * Flyme
     */
    private static final String FLY_ME = "FLYME";
    /**
     * Vivo
     */
    private static final String V_ROM = "VIVO";
    /**
     * Oppo
     */
    private static final String O_PPO = "OPPO";
    private static final String S_MAR_TISAN = "SMARTISAN";

    private static String sName;
    private static String sVersion;

    /**
     * Detection checks the MIUI, EMUI, OPPO, VIVO and Smartisan properties in that order, then
     * checks whether Build.DISPLAY contains FLYME, and otherwise uses the uppercased manufacturer;
     * the first match wins. The result is never reset for the life of the process.
     */
    private static boolean isRomType(String name) {
        if (sName != null) {

            return sName.equals(name);
        }

        // A null result, returned on IOException or when there is no output line, is treated the
        // same as an empty one by isEmpty, so both move detection on to the next property.
        sVersion = readSystemProp(KEY_VERSION_MIUI);
        if (!TextUtils.isEmpty(sVersion)) {
            sName = MI_UI;
        } else {
            sVersion = readSystemProp(KEY_VERSION_EMUI);
            if (!TextUtils.isEmpty(sVersion)) {
                sName = E_MUI;
            } else {

                sVersion = readSystemProp(KEY_VERSION_OPPO);
                if (!TextUtils.isEmpty(sVersion)) {
                    sName = O_PPO;
                } else {
                    sVersion = readSystemProp(KEY_VERSION_VIVO);
                    if (!TextUtils.isEmpty(sVersion)) {
                        sName = V_ROM;
                    } else {
                        sVersion = readSystemProp(KEY_VERSION_SAMRTISAN);
                        if (!TextUtils.isEmpty(sVersion)) {
                            sName = S_MAR_TISAN;
                        } else {

                            sVersion = Build.DISPLAY;
                            if (sVersion.toUpperCase().contains(FLY_ME)) {
                                sName = FLY_ME;
                            } else {
                                // Because the fallback uppercases the manufacturer, a manufacturer
                                // of "oppo" becomes "OPPO", and isOppo returns true even when the
                                // OPPO property is absent.
                                sVersion = Build.UNKNOWN;
                                sName = Build.MANUFACTURER.toUpperCase();
                            }
                        }
                    }
                }
            }
        }
        EZLog.d("sName  :" + sName);
        return sName.equals(name);
    }

    public static boolean isEmui() {
        return isRomType(E_MUI);
    }

    public static boolean isMiui() {
        return isRomType(MI_UI);
    }

    public static boolean isOppo() {
        return isRomType(O_PPO);
    }

    public static boolean isVivo() {
        return isRomType(V_ROM);
    }





    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    private static final String KEY_VERSION_SAMRTISAN = "ro.smartisan.version";


    /**
     * Each call starts one getprop process on the caller's thread, blocks until the process writes
     * its first line, and returns only that line; the process is destroyed in the finally block.
     */
    private static String readSystemProp(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + propName, ex);
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static void showGodModeTips(Context context, MessageDialogListener listener) {
        // The preference flag is checked first, so isMiui, and the property reads it may trigger,
        // run only while the tip has not been shown. SDK_INT greater than M means Android 7.0 (API
        // 24) and above. In every other case the listener's onCancel is called immediately.
        if (!SPUtils.readSP("miuiGodModeTips", false) && isMiui() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            MessageDialog mComSelectDialog = new MessageDialog(context);
            mComSelectDialog.setConfirmText(LibApplication.getResString(R.string.set));
            mComSelectDialog.setCancelText(LibApplication.getResString(R.string.text_cancel));
            mComSelectDialog.setText(LibApplication.getResString(R.string.com_gen_text444));
            mComSelectDialog.setTitle(LibApplication.getResString(R.string.com_gen_text445));
            mComSelectDialog.setDismissible(false);
            mComSelectDialog.setListener(new MessageDialogListener() {
                @Override
                public void onEnter() {
                    if (null != listener) {
                        listener.onEnter();
                    }
                }

                @Override
                public void onCancel() {
                    mComSelectDialog.dismiss();
                }
            });
            mComSelectDialog.show();
            // The flag is saved as soon as the dialog is shown, before the user picks an option,
            // so the dialog appears at most once even if it is cancelled.
            SPUtils.saveSP("miuiGodModeTips", true);
        } else {
            if (null != listener) {
                listener.onCancel();
            }
        }
    }
}
