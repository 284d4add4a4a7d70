/*
 * Writes the given value unchecked into the cutout mode field of window layout params.
 */
package com.cyrorio.lib.base.ui.base;

import android.view.WindowManager;

public final class WindowCutoutHelper {


    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams p,int lay){
        p.layoutInDisplayCutoutMode=lay;
    }


}
