/*
 * Opens screens hosted by FragmentLoaderActivity for a result. showInputDialog packs an input
 * form's settings into a Bundle under fixed string keys and opens the "FRAGMENT_INPUT" fragment.
 * launchFragmentForResult forwards a caller's Bundle and fragment name unchanged.
 */
package com.zalvelio.sport.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrorio.lib.base.ui.base.FragmentLoaderActivity;

public class FragmentLauncher {
    public static void showInputDialog(Activity activity, String title, String fillText, String inputType, String fillHint,
                                       String unit, int min, int max, String recommendText, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("inputType", inputType);
        bundle.putString("fillHint", fillHint);
        bundle.putString("unit", unit);
        bundle.putString("fillText", fillText);
        // Passing -1 for min or max, or a null or empty recommendText, leaves that key out of the
        // Bundle entirely.
        if (min!=-1){
            bundle.putInt("min", min);
        }
        if (max!=-1){
            bundle.putInt("max", max);
        }
        if (!TextUtils.isEmpty(recommendText)){
            bundle.putString("recommendText", recommendText);
        }
        FragmentLoaderActivity.showForResult(activity, "FRAGMENT_INPUT", bundle, requestCode);
    }

    public static void launchFragmentForResult(Activity activity, Bundle bundle, String fragment, int requestCode) {
        FragmentLoaderActivity.showForResult(activity, fragment, bundle, requestCode);
    }
}
